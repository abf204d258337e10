/*
 * Plays one audio track from a list fetched by column name, starting at the index passed in the
 * intent, and lets the user step to the previous or next entry, pause, resume, seek, and switch
 * between a spinning record and the poem text. findView wires the views, starts the rotation
 * thread, creates the MediaPlayer and Timer, and then calls getinfo; a successful response fills
 * peoss and calls play. The fields posion, currentPosition and url carry the current track between
 * the click handlers and play. The background thread and the main-thread handler share level and
 * pauseFlag to turn the RotateDrawable while pauseFlag is 0. onDestroy ends that loop and releases
 * the player.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.graphics.drawable.RotateDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.AudioLsitBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AudioDatilActivity extends BaseActivity {
    ImageView back, yuan, i3, shang, xia, voice_play, song;
    TextView pote_name, shi, start, chakan, end, audio_name;
    private LinearLayout shis;
    private String id,names;
    /**
     * Stays null until the list request succeeds, and the previous and next handlers do nothing
     * while it is null.
     */
    private ArrayList<AudioLsitBean.Audios> peoss = null;
    /**
     * Prefix for every track URL: play loads this string with the entry's audio name appended.
     */
    String URL = "http://picture.classics.example/audio/";
    private MediaPlayer mediaPlayer = null;
    private boolean isSeekBarChanging;//互斥变量，防止进度条与定时器冲突。
    SeekBar seekBar;
    /**
     * Position in milliseconds. onPrepared seeks here after start, so 0 plays from the beginning
     * and a value saved on pause or by a drag resumes from that point.
     */
    private int currentPosition;//当前音乐播放的进度
    String full,fulls;
    /**
     * Index into peoss of the current track. It starts from the "position" extra, or 0 when the
     * extra is absent.
     */
    int posion;
    private Timer timer;
    String name, poetid;
    RotateDrawable rotateDrawable;
    int duratime;
    private String url;
    /**
     * Level of the RotateDrawable, from 0 to 10000. Both threads write it, which is why it is
     * volatile.
     */
    volatile int level = 0;
    /**
     * Any value other than 0 stops the thread from posting messages, so the record stands still
     * but keeps its angle.
     */
    volatile int pauseFlag = 1;//0 表示正在播放，唱片旋转
    int spare = 0;
    // 播放时不断提高 level，让唱片图片旋转
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The loop ends only when level goes above 10000, which onDestroy does. At exactly
            // 10000 the level wraps to 0. Otherwise, while playing, one message is posted every 20
            // ms and each adds 10, so a full turn takes about 1000 × 20 ms = 20 s.
            while (level <= 10000) {
                if (level == 10000) {
                    level = 0;
                } else if (pauseFlag == 0) {
                    handler.sendEmptyMessage(0);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });
    /**
     * Runs on the main thread, so the drawable is only touched there. Each message advances the
     * level by 10 up to 10000, where it waits for the thread to wrap it, even when several
     * messages arrive before the thread looks again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            rotateDrawable.setLevel(level);
            if (level < 10000) {
                level += 10;
            }
        }
    };

    @Override
    int getLayoutId() {
        return R.layout.audio_detail;
    }

    @Override
    void findView() {
        // The list screen sends its row index here, and the same index is used into the list that
        // getinfo fetches.
        posion = getIntent().getIntExtra("position", 0);
        name = getIntent().getStringExtra("name");
        shang = (ImageView) findViewById(R.id.ishang);
        xia = (ImageView) findViewById(R.id.ixia);
        song = (ImageView) findViewById(R.id.song);
        voice_play = (ImageView) findViewById(R.id.iplay);
        audio_name = (TextView) findViewById(R.id.audio_name);
        shi = (TextView) findViewById(R.id.shi);
        shis = (LinearLayout) findViewById(R.id.shis);
        end = (TextView) findViewById(R.id.end);
        chakan = (TextView) findViewById(R.id.chakan);
        start = (TextView) findViewById(R.id.stard);
        pote_name = (TextView) findViewById(R.id.pote_name);
        back = (ImageView) findViewById(R.id.back);
        i3 = (ImageView) findViewById(R.id.i3);
        yuan = (ImageView) findViewById(R.id.yuan);
        voice_play.setOnClickListener(new PalyListener());
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new MySeekBar());
        back.setOnClickListener(this);
        shang.setOnClickListener(this);
        xia.setOnClickListener(this);
        yuan.setOnClickListener(this);
        i3.setOnClickListener(this);
        shi.setOnClickListener(this);
        chakan.setOnClickListener(this);
        // The cast needs the image in yuan to be a RotateDrawable; the handler's setLevel works
        // through this reference.
        rotateDrawable = (RotateDrawable) yuan.getDrawable();
        // The thread starts before any data arrives and only loops idly until pauseFlag becomes 0.
        thread.start();
        mediaPlayer = new MediaPlayer();
        timer=new Timer();
        // Called last because its response calls play, which needs mediaPlayer and timer to exist
        // already.
        getinfo();
    }

    private void getinfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        // Type "0" with no page number, whereas the list screen asks with type "1" and a page.
        map.put("type", "0");
        GXApi.postAudioListApi(map, new ResponseListener<AudioLsitBean>() {
            @Override
            public void onResponse(AudioLsitBean response) {
                System.out.println("诗词的内容" + response.getWorks().toString());
                // Nothing is shown or played unless the status is "success", and network errors
                // are ignored.
                if (response.getStatus().equals("success")) {
                    peoss = (ArrayList<AudioLsitBean.Audios>) response.getWorks();
                    // posion must be a valid index into the returned works, because every field
                    // below is read from that entry.
                    url = URL + peoss.get(posion).getAudioName();
                    full = peoss.get(posion).getPoetryContent();
                    fulls = peoss.get(posion).getPoetryFull();
                    id = peoss.get(posion).getPoetryId();
                    poetid = peoss.get(posion).getPoetId();
                    names = peoss.get(posion).getPoetName();
                    audio_name.setText(peoss.get(posion).getColumnName() + " | "+peoss.get(posion).getPoetryFull());
                    pote_name.setText("[" + peoss.get(posion).getDynasty() + "]  " + peoss.get(posion).getPoetName());
                    shi.setText(full);
                    // The angle is reset before playback starts. pauseFlag is then set to 0 so the
                    // thread begins posting rotation messages.
                    level = 0;
                    play();
                    pauseFlag = 0;
                    voice_play.setImageResource(R.mipmap.voice_pause);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    void initView() {

    }

    @Override
    void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                finish();
                break;
            case R.id.i3:
                // The extras come from fields that getinfo fills from the entry it loaded.
                Intent intent = new Intent(this, ContentDetilsActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("potefull",fulls );
                intent.putExtra("poetid", poetid);
                intent.putExtra("name",names);
                startActivity(intent);
                break;
            case R.id.yuan:
                // Tapping the record, like tapping chakan, hides the record views and shows the
                // poem text block; tapping the text brings them back.
                yuan.setVisibility(View.GONE);
                song.setVisibility(View.GONE);
                shis.setVisibility(View.VISIBLE);
                chakan.setVisibility(View.GONE);
                break;
            case R.id.shi:
                yuan.setVisibility(View.VISIBLE);
                song.setVisibility(View.VISIBLE);
                shis.setVisibility(View.GONE);
                chakan.setVisibility(View.VISIBLE);
                break;
            case R.id.ishang:
                // Taps are ignored until the list has loaded.
                if (peoss == null) {
                    break;
                }
                // The bounds are checked first: index 0 is the first track, and index size - 1 is
                // the last in the ixia case.
                if (posion == 0) {
                    ShowToast("已经是第一首了");
                } else {
                    // Playback and spinning continue on the new track. The tag is set so that the
                    // next tap on the play button pauses, and currentPosition is reset so
                    // onPrepared starts the new track from 0.
                    pauseFlag = 0;
                    posion--;
                    url = URL + peoss.get(posion).getAudioName();
                    voice_play.setTag("暂停");
                    voice_play.setImageResource(R.mipmap.voice_pause);
                    currentPosition = 0;
                    audio_name.setText(peoss.get(posion).getColumnName() + " | "+peoss.get(posion).getPoetryFull());
                    play();
                }
                break;
            case R.id.ixia:
                if (peoss == null) {
                    break;
                }
                if (posion == peoss.size()-1) {
                    ShowToast("已经是最后一首了");
                } else {
                    pauseFlag=0;
                    posion++;
                    url = URL + peoss.get(posion).getAudioName();
                    voice_play.setTag("暂停");
                    voice_play.setImageResource(R.mipmap.voice_pause);
                    audio_name.setText(peoss.get(posion).getColumnName() + " | "+peoss.get(posion).getPoetryFull());
                    currentPosition = 0;
                    play();
                }
                break;
            case R.id.chakan:
                yuan.setVisibility(View.GONE);
                song.setVisibility(View.GONE);
                shis.setVisibility(View.VISIBLE);
                chakan.setVisibility(View.GONE);
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            finish();
        }
        return false;
    }

    private void play() {
        System.out.println("播放路径" + url);
        try {
            // reset puts the player back to idle, so setDataSource is allowed after an earlier
            // track or after the stop used for pausing. This means each resume reloads the stream
            // and then seeks.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();// prepare之后自动播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // Seeks after start, to the paused or dragged position, or to 0 for a new
                    // track.
                    mp.seekTo(currentPosition);
                    voice_play.setTag("暂停");
                    // The duration is sent to the server through setTime each time a track is
                    // prepared, resumes included, under the current entry's id.
                    duratime = mediaPlayer.getDuration();
                    setTime(peoss.get(posion).getId(), duratime);
                    System.out.println(peoss.get(posion).getPoetryFull() + "革命");

                    // The duration is turned from milliseconds into whole seconds for the label;
                    // for example, 185000 ms becomes 185.
                    end.setText(TimeUtil.getMinuteBySecond((duratime) / 1000));
                    // The maximum is in milliseconds, so seek bar progress, seekTo and
                    // getCurrentPosition all use one unit.
                    seekBar.setMax(mediaPlayer.getDuration());
                }
            });
            // At the end the button offers play again, from the start.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    voice_play.setTag("播放");
                    voice_play.setImageResource(R.mipmap.voice_play);
                    currentPosition = 0;
                }
            });
            // Each call to play schedules another task on the shared timer. It repeats every 1 ms
            // on the timer's thread, copying the player position to the thumb unless the user is
            // dragging.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(!isSeekBarChanging){
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                }
            }, 0, 1);
        } catch (Exception e) {
            // Any exception while setting up playback ends in a toast here and is not rethrown.
            Toast.makeText(getApplicationContext(), "播放失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            System.out.println(e);
        }
    }

    /**
     * The tag decides the action. "暂停" means playing, so a tap pauses; any other tag, including
     * none before the first prepare, calls play.
     */
    private class PalyListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if ("暂停".equals(voice_play.getTag())) {
                pauseFlag = 1;
                // The position is saved before stop, because after stop the player must be
                // prepared again, and play seeks back to this value.
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
                voice_play.setTag("播放");
                timer.purge();
                voice_play.setImageResource(R.mipmap.voice_play);
            } else {
                pauseFlag = 0;
                play();
                voice_play.setImageResource(R.mipmap.voice_pause);
            }
        }
    }

    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is in milliseconds and the label shows seconds. The label also moves with
            // the timer's updates, not only with drags.
            start.setText(TimeUtil.getMinuteBySecond(progress / 1000));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While this flag is set, the timer task leaves the thumb where the user's finger is.
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            // The player only seeks when the drag ends, not on every progress change. A paused
            // track resumes from here.
            currentPosition = seekBar.getProgress();
            mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
    /**
     * 把这一首的时长提交给服务器
     * @param id
     */
    private void setTime(String id,int duratime) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("audioId",id);
        map.put("Time",duratime+"");
        GXApi.postSettimeApi(map, new ResponseListener<Object>() {

            @Override
            public void onResponse(Object response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        System.out.println("销毁时这是啥1");
        // Any value above 10000 ends the rotation thread's loop.
        level = 100000;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            System.out.println("销毁时这是啥2");
            // The timer is cancelled only inside the player check, before release frees the
            // player.
            if (timer != null) {
                System.out.println("销毁时这是啥4");
                timer.cancel();
            }
            mediaPlayer.release();
        }
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        System.out.println("销毁时这是啥3");
        super.onStop();
    }
}
