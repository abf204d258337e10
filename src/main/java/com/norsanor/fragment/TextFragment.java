/*
 * Shows one poem's text, title and dynasty/poet line, and offers a dictionary lookup when a single
 * character is tapped. The poem id comes from the "id" extra on the hosting activity's intent.
 * getinfo fetches the poem and fills the three TextViews in its callback. Bodies under 500
 * characters go through settxt and getEachWord, which put a ClickableSpan on each character.
 * Tapping one of those characters calls showPopupWindow, which opens a popup and asynchronously
 * fills it with the character's definition.
 */
package com.norsanor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PoemTxtBean;
import com.norsanor.bean.ZiDianBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class TextFragment extends Fragment {
    private String id;

    private TextView text,peom_txt,peom_py;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View chatView = inflater.inflate(R.layout.poem_detils,container,false);
        intiview(chatView);
        return chatView;
    }

    private void intiview(View chatView) {
        Intent intent = getActivity().getIntent();
        id = intent.getStringExtra("id");
        // Sent before the TextViews are looked up. The callback writes to them, so it relies on
        // the response arriving after intiview has assigned the fields.
        getinfo();
        text = (TextView)chatView.findViewById(R.id.shi);
        peom_txt = (TextView)chatView.findViewById(R.id.peom_txt);
        peom_py = (TextView)chatView.findViewById(R.id.peom_py);



    }

    private void getinfo() {
        Map<String, String> map = new HashMap();
        map.put("id", id);
        GXApi.postObjecTxtApi(map, new ResponseListener<PoemTxtBean>() {
            @Override
            public void onResponse(PoemTxtBean response) {
                String poetryContent = response.getWorks().getPoetryContent();
                // short texts get a clickable span per character
                if(poetryContent.length() <500){

                    settxt(response.getWorks().getPoetryContent());
                }else
                text.setText(response.getWorks().getPoetryContent());
                // Title and poet line are set in both branches; only the body depends on length.
                peom_txt.setText(response.getWorks().getPoetryFull());

                // For dynasty "D" and poet "P" this shows "[ D ] P".
                peom_py.setText("[ "+ response.getWorks().getDynasty()+" ] "+ response.getWorks().getPoetName());

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * A trimmed copy of the body, whose length alone sets how many per-character spans getEachWord
     * adds.
     */
    String trimmedContent;
    private void settxt(String txt) {
        trimmedContent = txt.trim();
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast in
        // getEachWord needs.
        text.setText(txt, TextView.BufferType.SPANNABLE);
        getEachWord(text);
        // LinkMovementMethod routes taps to the ClickableSpans; without it onClick never fires.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void getEachWord(TextView textView) {
        Spannable spans = (Spannable) textView.getText();
        ClickableSpan clickSpan ;
        // Adds one span per index covering [i, i+1), so each tap resolves to exactly one
        // character.
        for (int i = 0; i <= trimmedContent.length() - 1; i++) {
            clickSpan = getClickableSpan();
            spans.setSpan(clickSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // White highlight keeps the pressed span's background from standing out.
        textView.setHighlightColor(Color.WHITE);
    }

    private ClickableSpan getClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                // Reads the tapped character from the view's selection, which is expected to cover
                // the clicked span at this point.
                String s = tv.getText().subSequence(tv.getSelectionStart(), tv.getSelectionEnd()).toString();
                // Whitespace characters, such as spaces and line breaks, open no popup.
                if (!s.trim().equals("")) {
                    showPopupWindow(widget,s);
                    Log.d("tapped on:", s);
                }

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn black and without underline, so the spans look like plain text.
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false);
            }
        };
    }
    /**
     * Holds the most recent popup; each tap builds a new one.
     */
    PopupWindow popupWindow;
    private void showPopupWindow(View view, final String txt) {
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // Width becomes halfWidth*2-80; for a 1081-pixel screen, halfWidth is 540, giving 1080-80
        // = 1000 pixels.
        int halfWidth = wm.getDefaultDisplay().getWidth() / 2;
        int halfHeight = wm.getDefaultDisplay().getHeight() / 2;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView=inflater.inflate(R.layout.zidian, null);
        TextView txts = (TextView)contentView.findViewById(R.id.txt);
        final TextView zhengwen = (TextView)contentView.findViewById(R.id.zhengw);
        txts.setText(txt);
        Map<String, String> map = new HashMap();
        map.put("word", txt);
        // Sent before the popup is shown. The definition arrives later and is written into
        // zhengwen even if the popup is gone by then.
        GXApi.postDictionaryApi(map, new ResponseListener<ZiDianBean>() {
            @Override
            public void onResponse(ZiDianBean response) {
                zhengwen.setText(response.getDecipher());
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });



        // Fixed height of 600 pixels. The final true makes the popup focusable, so it takes key
        // input.
        popupWindow = new PopupWindow(contentView,
                halfWidth * 2-80, 600, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable lets outside touches dismiss the popup together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        // Offsets are from the window's top-left. y = halfHeight-300 centers the 600-pixel popup:
        // on a 1920 display, y is 660 and the popup spans 660 to 1260, centered on 960.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 20+20, halfHeight - 300);

    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
