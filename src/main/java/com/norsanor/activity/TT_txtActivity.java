/*
 * Shows one poem fetched from the server, lets the user hide its body for recitation, look up
 * single characters in a dictionary popup, and send add or suspend requests for it. findView reads
 * the ids from the launching Intent and sets invlue to 1 when a poetryId extra is present, then
 * initView calls gettxt. Each gettxt response replaces poem, reciteId, poetryId and dirId, which
 * the details button, add and quite read later. After add or quite succeeds, invlue becomes 3, so
 * gettxt reloads by userId and the dirId from the previous response instead of by poetryId.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.TpermListBean;
import com.norsanor.bean.ZiDianBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class TT_txtActivity extends BaseActivity {
    /**
     * Poem text with surrounding whitespace and all newlines removed; settxt must set it before
     * getEachWord runs, because the span loop takes its bound from this length.
     */
    String trimmedPoem;
    private TextView peom_txt, peom_py, shi, tab_title;
    private LinearLayout text;
    private String Id;
    private String dirId;
    private String poetryId;
    private String userId,reciteType,reciteId;
    private ImageView back, beisong, i1, i2, i3, i4;
    /**
     * flsg records whether shi is hidden (1) or shown (0) for the beisong toggle; invlue picks the
     * request shape in gettxt, where any value but 3 means lookup by poetry id.
     */
    int flsg = 0, invlue = 0;

    @Override
    int getLayoutId() {
        return R.layout.tt_txt;
    }

    private TpermListBean poem;

    @Override
    void findView() {
        // Read from shared preferences; a missing entry gives an empty string.
        userId = "" + ChatContext.getInstance().getSharedPreferences()
                .getString("USER_ID", "");
        Id = getIntent().getStringExtra("poetryId");
        dirId = getIntent().getStringExtra("dirid");
        System.out.println("dirid!!!"+dirId);
        reciteType = getIntent().getStringExtra("reciteType");

        peom_txt = (TextView) findViewById(R.id.peom_txt);
        text = (LinearLayout) findViewById(R.id.text);
        peom_py = (TextView) findViewById(R.id.peom_py);
        shi = (TextView) findViewById(R.id.shi);
        tab_title = (TextView) findViewById(R.id.tab_title);

        tab_title.setTextColor(getResources().getColor(R.color.shenhui));
        back = (ImageView) findViewById(R.id.back);
        beisong = (ImageView) findViewById(R.id.beisong);
        back.setImageResource(R.mipmap.back_hei);

        i1 = (ImageView) findViewById(R.id.i1);
        i2 = (ImageView) findViewById(R.id.i2);
        i3 = (ImageView) findViewById(R.id.i3);
        i4 = (ImageView) findViewById(R.id.i4);
        i1.setOnClickListener(this);
        i2.setOnClickListener(this);
        i3.setOnClickListener(this);
        back.setOnClickListener(this);
        i4.setOnClickListener(this);
        beisong.setOnClickListener(this);
        // invlue otherwise stays 0, which gettxt handles the same as 1 because it only tests for
        // 3.
        if (Id != null) {
            invlue = 1;
        }
    }

    @Override
    void initView() {
        gettxt();
    }

    private void gettxt() {
        System.out.println("判断值是多少userid" + userId + "Id" + Id+"dirId"+dirId);
        Map<String, String> map = new HashMap<>();
        // With invlue 0 or 1 the request is keyed by the poetryId extra; with 3 it is keyed by
        // user and directory.
        if (invlue != 3) {
            System.out.println("判断值是多少1111");
            map.put("poetryId", Id);
            map.put("reciteType", reciteType);
            } else {
            System.out.println("dirid"+dirId);
            map.put("userId", userId);
            map.put("dirId", dirId);
            map.put("reciteType", reciteType);
        }

        GXApi.postTT_txtApi(map, new ResponseListener<TpermListBean>() {
            // Failures are ignored, so the views and poem keep their previous values.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(TpermListBean response) {
                // poem is set only here. The details button does nothing until this response has
                // arrived.
                poem = response;
                peom_txt.setText(response.getPoetryFull());
                peom_py.setText("[" + response.getDynasty() + "] "
                        + response.getPoetName());
                shi.setText(response.getPoetryContent());
                tab_title.setText(response.getTime() + "背诗词");
                // These fields feed add and quite; dirId is overwritten here, so the next invlue-3
                // reload uses the directory returned by the server rather than the Intent extra.
                reciteId = response.getReciteId();
                poetryId = response.getId();
                dirId= response.getDirId();
                System.out.println("数dirid据"+dirId);
            }
        });
    }

    private void settxt(String poetryContent) {
        // Newlines are removed only from trimmedPoem; shi still shows the untrimmed text with its
        // line breaks.
        trimmedPoem = poetryContent.trim().replaceAll("\n", "");

        // The SPANNABLE buffer type is required because getEachWord casts getText() to Spannable.
        shi.setText(poetryContent, TextView.BufferType.SPANNABLE);
        getEachWord(shi);

//让可点击的字响应点击
        shi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * @param textView 在TextView中显示一段诗词，并使每个字都可点击
     */
    public void getEachWord(TextView textView) {
        Spannable spans = (Spannable) textView.getText();
        int start = 0;
        // Each pass attaches a new span over one character, [start, start+1), and advances start
        // by one; for a trimmedPoem of 4 characters, i runs from 0 to 6 and spans are set at
        // offsets 0 through 6.
        for (int i = 0; i <= trimmedPoem.length() + 2; i++) {
            ClickableSpan clickSpan = getClickableSpan();
            spans.setSpan(clickSpan, start, ++start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //不显示文字点击效果（白色背景的话，选中时该效果不太明显，没必要显示）
        textView.setHighlightColor(Color.WHITE);
    }

    /**
     * @return 返回一个ClickableSpan对象，TextView中集成此对象，显示每个字。同时使每个字可点击。但是不显示下划线
     */
    private ClickableSpan getClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // LinkMovementMethod selects the touched span's range before calling onClick, so
                // the selection is exactly the tapped character.
                TextView tv = (TextView) widget;
                String s = tv.getText().subSequence(tv.getSelectionStart(), tv
                        .getSelectionEnd()).toString();

                // The same character drives both the dictionary popup and the toast below.
                showPopupWindow(widget, s);

                Log.d("tapped on:", s);
                Toast.makeText(TT_txtActivity.this, s, Toast.LENGTH_SHORT)
                        .show();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Black text keeps the clickable characters looking like ordinary text.
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false); // 去掉下划线
            }

        };

    }

    @Override
    void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.i2://详情
                if (poem == null) {
                    break;
                }
                intent = new Intent(this, ContentDetilsActivity.class);
                intent.putExtra("id", poem.getId());
                intent.putExtra("poetid", poem.getPoetId());
                intent.putExtra("name", poem.getPoetName());
                intent.putExtra("potefull", poem.getPoetryFull());

                startActivity(intent);
                break;
            case R.id.i1://切换
                // Opens the list screen with index 1 without finishing this one.
                Intent intents = new Intent(this,TT_listActivity.class);
                intents.putExtra("index",1);
                startActivity(intents);

                break;
            case R.id.i3://添加
                add();
                break;
            case R.id.i4://挂起
                quite();
                break;
            case R.id.beisong:
                // The first tap hides the poem body and swaps the icon; the next tap restores
                // both.
                if (flsg == 0) {
                    shi.setVisibility(View.GONE);
                    beisong.setImageResource(R.mipmap.recite_sc_000);
                    flsg = 1;
                } else {
                    shi.setVisibility(View.VISIBLE);
                    beisong.setImageResource(R.mipmap.recite_sc_00);
                    flsg = 0;
                }
                break;

        }
        // Every click, whether or not a case above matched it, is also passed on to
        // BaseActivity.onClick.
        super.onClick(v);
    }

    private void add() {
        System.out.println("reciteId" + reciteId + "poetryId" + poetryId+"dirid"+dirId);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The reciteId key is filled from dirId, and poetryId comes from the last gettxt response,
        // so it is null until that first response arrives.
        map.put("reciteId", dirId);
        map.put("poetryId", poetryId);
        // type 1 here and 0 in quite is the only difference between the two requests.
        map.put("type", "1");
        GXApi.postTT_addApi(map, new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(Object response) {
                // Switching invlue to 3 makes the reload below ask by userId and dirId.
                invlue = 3;
                gettxt();
                System.out.println("添加" + response.toString());
            }
        });
    }

    private void quite() {
        System.out.println("reciteId" + dirId + "poetryId" + poetryId);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("reciteId", dirId);
        map.put("poetryId", poetryId);
        map.put("type", "0");
        GXApi.postTT_addApi(map, new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(Object response) {
                invlue = 3;
                gettxt();
                System.out.println("挂起" + response.toString());
            }
        });
    }

    // 弹出字典释义
    private void showPopupWindow(View view, String txt) {


        // The popup size comes from the default display, not from the anchor view.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Half the screen size. Width halfWidth * 2 - 80 at x = 40 leaves 40 px on each side; for
        // example, a 1080 px screen gives a 1000 px popup.
        int halfWidth = manager.getDefaultDisplay().getWidth() / 2;
        int halfHeight = manager.getDefaultDisplay().getHeight() / 2;
        View contentView = LayoutInflater.from(this).inflate(R.layout.zidian, null);// 动态加载一个view布局文件进来，用view接收
        TextView txts = (TextView) contentView.findViewById(R.id.txt);// 再通过view找到里面的控件
        TextView zhengwen = (TextView) contentView.findViewById(R.id.zhengw);// 再通过view找到里面的控件

        // The tapped character shows at once; the definition is filled in only when
        // postDictionaryApi answers, and stays empty on failure.
        txts.setText(txt);
        Map<String, String> map = new HashMap<>();
        map.put("word", txt);
        GXApi.postDictionaryApi(map, new ResponseListener<ZiDianBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(ZiDianBean response) {
                zhengwen.setText(response.getDecipher());
            }
        });
        PopupWindow popupWindow = new PopupWindow(contentView, halfWidth * 2 - 80, 600, true);


        // 这几个属性的混合才能使得popupwindow这个型如mask效果的弹出效果
        // 必须有这样的焦点或者获取焦点，才能试用popupwindow的mask效果
        popupWindow.setFocusable(true);
        // 点击外部可关闭弹窗
        popupWindow.setOutsideTouchable(true);
        // 设置任意色彩的drawable，比如透明等等，否则无效果

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // y = halfHeight - 300 centres the 600 px high popup vertically. On a 1920 px screen it
        // spans 660 to 1260.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 40, halfHeight - 300);


    }

    @Override
    protected void onResume() {
        // Refreshed on every return to this screen, so add, quite and invlue-3 reloads send the
        // currently stored id.
        userId = "" + ChatContext.getInstance().getSharedPreferences()
                .getString("USER_ID", "");
        super.onResume();
    }
}
