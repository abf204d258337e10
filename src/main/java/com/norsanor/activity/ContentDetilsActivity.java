/*
 * Shows one poem's detail screen, identified by the "id" and "potefull" intent extras. A ViewPager
 * holds three fragments that the first three tab buttons select, and a fourth button opens
 * comments. On start, initView wires the views and sends two requests. getinfo fills the favorite
 * and like state that onClick later reads, and every add or remove call fetches it again. audio
 * supplies the URL that play streams through the one MediaPlayer, with a shared Timer driving the
 * seek bar. Sharing first captures the window into bmp, then builds and opens a share board around
 * that image.
 */
package com.norsanor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.adpter.FragmentAdapter;
import com.norsanor.bean.AudioBean;
import com.norsanor.bean.PoemTxtBean;
import com.norsanor.dao.GXApi;
import com.norsanor.fragment.AuthordetieFragment;
import com.norsanor.fragment.NotesFragment;
import com.norsanor.fragment.TextFragment;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.TimeUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 内容详情
 */
public class ContentDetilsActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Pages 0, 1 and 2 hold the fragments in the order initView adds them, and btn_first to
     * btn_third select them.
     */
    private ViewPager myviewpager;
    private ArrayList<Fragment> fragments;
    private LinearLayout btn_first, btn_second, btn_third, btn_four, btn_fifth;
    /**
     * Set by getinfo: 1 when the server reports a favorite, otherwise 0.
     */
    int collectState = 0;
    RelativeLayout voice_li;
    private LinearLayout[] btnArgs;// 按钮数组
    private ImageView i1, i2, i3, i4, i5;
    /**
     * Tab icons, indexed by page position in onPageSelected.
     */
    private ImageView[] imgs;
    private ImageView back, share, home_sousuo, shoucang, voice;
    private SeekBar seekBar;
    private TextView endTimes, currenTimes, likes;
    private ImageView voice_play;
    private int likeState = 0;// 喜欢标志位 1代表未喜欢 2代表已喜欢
    public String names;
    public String poetryId;
    /**
     * Selected-state icons for the first four tabs. onPageSelected indexes this by page position,
     * which runs from 0 to 2 with three fragments.
     */
    private int[] img;
    private int[] widthArgs;// 按钮的宽度
    private boolean isSeekBarChanging;// 互斥变量，防止进度条与定时器冲突。
    /**
     * Playback position in milliseconds. It is saved on pause and after a drag, and reset to 0 on
     * completion. play seeks back to it once the stream is prepared.
     */
    private int currentPosition;// 当前音乐播放的进度
    private MediaPlayer mediaPlayer;
    private Timer timer;
    /**
     * Null until audio() gets a "success" response. The voice button is made visible only at that
     * point.
     */
    public String url;
    /**
     * Track length in milliseconds, taken from the player in onPrepared.
     */
    int duratime;
    public String audioId;
    /**
     * Mirrors whether voice_li is hidden, so the voice button can toggle it.
     */
    boolean voiceHidden = true;
    /**
     * An empty value means no logged-in user. Like and favorite actions then open LoginActivity
     * instead of calling the server.
     */
    public String userId = "";

    private static final int THUMB_SIZE = 150;
    /**
     * Window capture made by screenshot(), which share() wraps as the shared image.
     */
    Bitmap bmp;
    public String filePath;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    UMImage image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_detil);
        // poetryId goes into every server request this screen makes, and names is passed on to the
        // comment screen.
        poetryId = getIntent().getStringExtra("id");
        names = getIntent().getStringExtra("potefull");
        initView();
    }

    public void initView() {
        // On API 23 and above, runtime permissions are requested with request code 123. The
        // request does not block, so the rest of initView runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }

        // The stored id defaults to empty, which the click handlers treat as logged out.
        userId = "" + ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
        myviewpager = (ViewPager) findViewById(R.id.myviewpager);
        btn_first = (LinearLayout) findViewById(R.id.btn_first);
        btn_second = (LinearLayout) findViewById(R.id.btn_second);
        btn_third = (LinearLayout) findViewById(R.id.btn_third);
        btn_four = (LinearLayout) findViewById(R.id.btn_four);
        btn_fifth = (LinearLayout) findViewById(R.id.btn_fifth);
        voice_li = (RelativeLayout) findViewById(R.id.voice_li);
        likes = (TextView) findViewById(R.id.likes);
        currenTimes = (TextView) findViewById(R.id.currenTimes);
        endTimes = (TextView) findViewById(R.id.endTimes);
        seekBar = (SeekBar) findViewById(R.id.playSeekBar);
        seekBar.setOnSeekBarChangeListener(new MySeekBar());
        i1 = (ImageView) findViewById(R.id.i1);
        i2 = (ImageView) findViewById(R.id.i2);
        i3 = (ImageView) findViewById(R.id.i3);
        i4 = (ImageView) findViewById(R.id.i4);
        i5 = (ImageView) findViewById(R.id.i5);
        voice_play = (ImageView) findViewById(R.id.voice_play);
        voice = (ImageView) findViewById(R.id.voice);
        voice_play.setOnClickListener(new PalyListener());
        share = (ImageView) findViewById(R.id.share);
        shoucang = (ImageView) findViewById(R.id.shoucang);
        back = (ImageView) findViewById(R.id.back);
        home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
        btnArgs = new LinearLayout[]{btn_first, btn_second, btn_third, btn_four, btn_fifth};
        imgs = new ImageView[]{i1, i2, i3, i4, i5};
        img = new int[]{R.mipmap.zw_aa, R.mipmap.zw_bb, R.mipmap.zw_cc, R.mipmap.zw_dd};
        myviewpager.setOnPageChangeListener(this);
        btn_first.setOnClickListener(this);
        btn_second.setOnClickListener(this);
        btn_third.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_fifth.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        home_sousuo.setOnClickListener(this);
        voice.setOnClickListener(this);
        // The order added here fixes the page indexes that the tab buttons and onPageSelected use.
        fragments = new ArrayList<Fragment>();
        fragments.add(new TextFragment());
        fragments.add(new NotesFragment());
        fragments.add(new AuthordetieFragment());
        // One player and one timer serve the whole activity. onDestroy cancels the timer and
        // releases the player.
        mediaPlayer = new MediaPlayer();
        timer = new Timer();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        myviewpager.setAdapter(adapter);
        // All tab icons start unselected, then the first is marked because page 0 is shown first.
        resetButtonColor();
        i1.setImageResource(R.mipmap.zw_aa);
        // Both requests run asynchronously. getinfo sets the favorite and like icons and flags,
        // and audio sets url and audioId for play.
        getinfo();
        audio();
    }

    /**
     * Toggles on the tag of voice_play. The tag "暂停" is set in onPrepared once playback really
     * starts. Any other tag, including the one the layout starts with, starts playback.
     */
    private class PalyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (voice_play.getTag().toString().equals("暂停")) {
                // The position is saved before pausing because play() resets the player and relies
                // on this value to continue from the same point.
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                voice_play.setTag("播放");
                timer.purge();
                voice_play.setImageResource(R.mipmap.voice_play);
            } else {
                play();
                voice_play.setImageResource(R.mipmap.voice_pause);
            }
        }
    }

    /**
     * Each call resets the player and buffers the stream again from url, so resuming also
     * re-prepares. Errors thrown while setting up the source or listeners fall into the catch
     * block, which shows a toast.
     */
    private void play() {
        mediaPlayer.reset();// 把各项参数恢复到初始状态
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync(); // 进行缓冲
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // Seeking after start continues from currentPosition. That value is 0 on first
                    // play and after completion, so those cases start from the beginning.
                    mp.seekTo(currentPosition);
                    voice_play.setTag("暂停");
                    duratime= mediaPlayer.getDuration();
                    // Reports the prepared duration for the current audioId to the server each
                    // time the stream is prepared.
                    setTime(audioId,duratime);
                    System.out.println("播放总时间"+ duratime);
                    // Converts milliseconds to whole seconds for display. For example, 185000 ms
                    // becomes 185 seconds before formatting.
                    endTimes.setText(TimeUtil.getMinuteBySecond( duratime/ 1000));
                    // The max is in milliseconds, so progress values equal player positions.
                    seekBar.setMax(mediaPlayer.getDuration());
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // 设置监听事件，判断是否播放完毕
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d("tag", "播放完毕");
                    // At the end the button offers play again, from the start.
                    voice_play.setTag("播放");
                    voice_play.setImageResource(R.mipmap.voice_play);
                    // The next play() seeks to 0, so the track starts from the beginning.
                    currentPosition = 0;
                }

            });

            // Starts immediately and repeats every 1 ms, copying the player position into the seek
            // bar. It skips updates while the user drags, so the thumb is not pulled back
            // mid-drag.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isSeekBarChanging) {
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                }
            }, 0, 1);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "播放失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            System.out.println(e);
        }

    }
    /**
     * 功能描述：分享
     */
    private void share() {
        // Needs bmp from screenshot(), which onClick calls first.
        image = new UMImage(ContentDetilsActivity.this, bmp);
        mShareListener =new CustomShareListener(this);
        // Builds a board with three platforms plus one custom button keyed
        // "umeng_sharebutton_custom". The result stays in mShareAction for onClick to open.
        mShareAction = new ShareAction(this)
                .setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.MORE)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "photo","photo")
                .setShareboardclickCallback(shareBoardlistener);
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener(){
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform is handled as a custom button press. Only the button with the
            // matching keyword opens ImageActivity for this poem.
            if (share_media == null){
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")){

                    Intent intent=new Intent(ContentDetilsActivity.this, ImageActivity.class);
                    intent.putExtra("poetryId",poetryId);
                    startActivity(intent);
                }
            }else{
                // For a real platform, the screenshot image is shared, and results are reported
                // through mShareListener toasts.
                new ShareAction(ContentDetilsActivity.this).setPlatform(share_media)
                        .withMedia(image)
                        .setCallback(mShareListener).share();
            }
        }
    };

    /**
     * 功能描述：截屏
     */
    private void screenshot() {
        // The decor view's drawing cache captures the whole window, including any open dialogs
        // drawn in it.
        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        bmp = dView.getDrawingCache();
        if (bmp != null) {
            try {
                // 获取内置SD卡路径
                String sdCardPath = Environment.getExternalStorageDirectory().getPath();
                // 图片文件路径
                filePath = sdCardPath + File.separator + "hongbao.png";
                File file = new File(filePath);
                FileOutputStream os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the four tab icons are reset. i5 shows the like state and is set only by getinfo.
     */
    public void resetButtonColor() {// 还原全部按钮颜色

        i1.setImageResource(R.mipmap.zw_a);
        i2.setImageResource(R.mipmap.zw_b);
        i3.setImageResource(R.mipmap.zw_c);
        i4.setImageResource(R.mipmap.zw_d);
    }

    public void onClick(View whichbtn) {

        switch (whichbtn.getId()) {
            case R.id.back:
                // Playback is stopped before finishing so audio does not keep playing after the
                // screen closes.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                finish();
                break;
            case R.id.share:
                // The order matters: screenshot sets bmp, share builds mShareAction from it, and
                // open shows the board.
                screenshot();
                share();
                mShareAction.open();
                break;
            case R.id.btn_first:
                myviewpager.setCurrentItem(0);
                break;
            case R.id.btn_second:
                myviewpager.setCurrentItem(1);
                break;
            case R.id.btn_third:
                myviewpager.setCurrentItem(2);
                break;
            case R.id.btn_four:
                // The fourth tab opens the comment screen with this poem's id and name instead of
                // switching pages.
                Intent inten = new Intent(this, CommentActivity.class);
                inten.putExtra("poetryId", poetryId);
                inten.putExtra("names", names);
                startActivity(inten);
                break;
            case R.id.btn_fifth:
                // With no user id, the user goes to login first. onResume reads the id again on
                // return.
                if ("".equals(userId)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // likeState is 2 only after getinfo reports a like. It is 0 until the first
                    // response arrives, and 1 when not liked, so those cases both add a like.
                    if (likeState == 2) {
                        delLike();
                    } else {
                        addLike();
                    }
                }
                break;
            case R.id.voice:
                // Shows or hides the player panel and keeps voiceHidden in step.
                if (voiceHidden) {
                    voice_li.setVisibility(View.VISIBLE);
                    voiceHidden = false;
                } else {
                    voice_li.setVisibility(View.GONE);
                    voiceHidden = true;
                }
                break;
            case R.id.shoucang:
                if ("".equals(userId)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    // collectState is 1 only when getinfo reports a favorite. Any other value adds
                    // one.
                    if (collectState == 1) {
                        delColl();
                    } else {
                        addColl();
                    }
                }
                break;
            case R.id.home_sousuo:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The first three button widths are captured once, on the first page change.
        if (widthArgs == null) {
            widthArgs = new int[]{btn_first.getWidth(), btn_second.getWidth(), btn_third.getWidth()};
        }

        resetButtonColor();
        // Every icon is cleared first, then only the new page's icon is highlighted. For example,
        // position 1 sets i2 to zw_bb.
        imgs[position].setImageResource(img[position]);
    }

    /**
     * 功能描述：取消收藏
     */
    private void delColl() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("poetryId", poetryId);
        // On success the screen refetches details, so the icon and collectState follow the server.
        // Errors are ignored, and the state stays as it was.
        GXApi.postCollDeltApi(map, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                getinfo();
                Toast.makeText(ContentDetilsActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 功能描述：取消喜欢
     */
    private void delLike() {
        Map<String, String> map = new HashMap<>();
        Log.i("取消喜欢", "什么鬼"+poetryId);
        map.put("userId", userId);
        map.put("poetryId", poetryId);
        // As with delColl, the like icon and likeState change only through the getinfo call that
        // follows success.
        GXApi.posLikeDeltApi(map, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                Log.i("取消喜欢", "什么鬼");
                getinfo();
                Toast.makeText(ContentDetilsActivity.this, "取消喜欢", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 功能描述：获取详情
     */
    private void getinfo() {
        // An empty userId is still sent when logged out. The server's favorite and enjoy fields
        // then decide the initial icons.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("id", poetryId);
        GXApi.postObjecTxtApi(map, new ResponseListener<PoemTxtBean>() {

            @Override
            public void onResponse(PoemTxtBean response) {
                System.out.print("借口请求成功数据" + response.getWorks().toString());
                String count = response.getWorks().getCount();
                String enjoy = response.getWorks().getEnjoy();
                //收藏判断
                if (response.getWorks().getFavorite().equals("0")) {
                    shoucang.setImageResource(R.mipmap.zw_sc);
                    collectState = 0;
                } else {
                    shoucang.setImageResource(R.mipmap.zw_scc);
                    collectState = 1;
                }
                //喜欢判断
                if (enjoy.equals("0")) {
                    i5.setImageResource(R.mipmap.zw_e);
                    likeState = 1;
                } else {
                    i5.setImageResource(R.mipmap.zw_ee);
                    likeState = 2;
                }
                // The server's like count is shown as returned, followed by a fixed suffix.
                likes.setText(count + "人喜欢");

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 功能描述：喜欢作品
     */
    private void addLike() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("poetryId", poetryId);
        // Success refetches details, so the like count and icon refresh together.
        GXApi.postLikeaddApi(map, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                getinfo();
                Toast.makeText(ContentDetilsActivity.this, "喜欢成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 功能描述：获取音频
     */
    private void audio() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("poetryId", poetryId);
        GXApi.postaudioApi(map, new ResponseListener<AudioBean>() {
            @Override
            public void onResponse(AudioBean response) {
                System.out.println("音频数据"+response.toString());
                // Only a "success" status stores the stream and reveals the voice button.
                // Otherwise url stays null and the button keeps its layout visibility.
                if(response.getStatus().equals("success")){
                    url = response.getUrl();
                    audioId=response.getAudioId();
                    voice.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 功能描述：存入音频时间
     */
    private void setTime(String id,int duratime) {
        // The duration goes to the server as a string of milliseconds under the key "Time".
        Map<String, String> map = new HashMap<String, String>();
        map.put("audioId",id);
        map.put("Time",""+duratime);
        GXApi.postSettimeApi(map, new ResponseListener() {

            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 功能：返回键停止播放并退出
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops playback and finishes the screen. The method returns false for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            finish();
        }
        return false;
    }

    /**
     * 功能描述：添加收藏
     */
    private void addColl() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("poetryId", poetryId);
        // Success refetches details, so collectState becomes 1 only once the server confirms.
        GXApi.postCollectApi(map, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                getinfo();
                Toast.makeText(ContentDetilsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

    }

    // 进度条拖动监听
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            int sMax = seekBar.getMax();
            int i =  duratime * progress / sMax;
            // Progress is in milliseconds, so dividing by 1000 gives seconds. For example, 65000
            // shows as 65 seconds formatted by TimeUtil.
            currenTimes.setText(TimeUtil.getMinuteBySecond(progress / 1000));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Blocks the timer task from overwriting progress while the thumb is being dragged.
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            // Progress and the player position use the same millisecond unit, so the value is
            // passed straight through. A paused track resumes from here.
            currentPosition = seekBar.getProgress();
            mediaPlayer.seekTo(seekBar.getProgress());
        }

    }

    private class CustomShareListener implements  UMShareListener {
        /**
         * Holds the activity only weakly. The toasts below use the enclosing instance directly.
         */
        private WeakReference<ContentDetilsActivity> mActivity;

        private CustomShareListener(ContentDetilsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void onStart(SHARE_MEDIA platform) {
        }

        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ContentDetilsActivity.this, platform + "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ContentDetilsActivity.this, platform + "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ContentDetilsActivity.this, platform + "分享取消啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share API so results that come back from other apps
        // reach the share callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //这个是用来关闭dialog的，有可能会遮挡到
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes.
        mShareAction.close();
    }

    @Override
    protected void onResume() {
        // Reads the id again on every resume, so a login made in LoginActivity takes effect as
        // soon as the user comes back.
        userId = "" + ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // The timer is cancelled before the player is released, so no task reads the position
            // of a released player.
            timer.cancel();
            timer = null;
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
