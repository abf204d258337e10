/*
 * Hosts five fragments in a ViewPager under a row of five image tabs and a sliding underline
 * cursor. The intent extra "index" picks the starting page. Tab clicks change the page and move
 * the cursor, and onPageSelected marks the selected tab icon, records index and moves the cursor.
 * Cursor width and position are worked out from the button widths, which only exist after layout,
 * so the first placement is posted to run after it.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.R;
import com.norsanor.adpter.FragmentAdapter;
import com.norsanor.fragment.AuthorFragment;
import com.norsanor.fragment.DynastyFragment;
import com.norsanor.fragment.MaterialFragment;
import com.norsanor.fragment.PoetryFragment;
import com.norsanor.fragment.TypeFragment;

import java.util.ArrayList;

public class ContentActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView backtext;
    private ViewPager myviewpager;
    private ImageView
            btn_first,
            btn_second,
            btn_third,
            btn_four,//分类
            btn_fifth,
            back, home_sousuo, cursor;
    private ArrayList<Fragment> fragments;
    /**
     * Selected-state icons, in the same order as btnArgs, while resetButtonColor sets the
     * unselected icons.
     */
    private int img[];
    /**
     * Button widths, captured once in the first onPageSelected. cursorAnim reads it, so it must be
     * filled before cursorAnim runs.
     */
    private int widthArgs[];
    private ImageView btnArgs[];
    /**
     * Current page, first taken from the intent and then updated by tab clicks and onPageSelected.
     */
    int index = 0;
    float cursorX = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        index = getIntent().getIntExtra("index", 0);
        initView();
    }

    public void initView() {

        myviewpager = (ViewPager) findViewById(R.id.myviewpager);
        btn_first = (ImageView) findViewById(R.id.btn_first);
        btn_second = (ImageView) findViewById(R.id.btn_second);
        btn_third = (ImageView) findViewById(R.id.btn_third);
        btn_four = (ImageView) findViewById(R.id.btn_four);
        btn_fifth = (ImageView) findViewById(R.id.btn_fifth);
        home_sousuo = (ImageView) findViewById(R.id.home_sousuo);

        back = (ImageView) findViewById(R.id.top_back);
        backtext = (TextView) findViewById(R.id.back_text);
        btnArgs = new ImageView[]{btn_first, btn_second, btn_third, btn_four, btn_fifth};
        img = new int[]{R.mipmap.lm_a, R.mipmap.ming2, R.mipmap.lm_c, R.mipmap.lm_g, R.mipmap.lm_h};
        cursor = (ImageView) findViewById(R.id.cursor_btn);
        cursor.setBackgroundResource(R.color.olivedrab);
        // Posting delays this until after layout, when getWidth returns real sizes rather than 0.
        btn_first.post(new Runnable() {

            @Override
            public void run() {
                myviewpager.setCurrentItem(index);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
                // Removes padding from both sides, assuming left and right padding are equal.
                lp.width = btn_first.getWidth() - btn_first.getPaddingLeft() * 2;
                cursor.setLayoutParams(lp);
                // Assumes equal button widths. For example, index 2 with padding 20 and button width
                // 200 gives x = 20 + 400 = 420, as cursorAnim places it.
                cursor.setX(btn_first.getPaddingLeft() + btn_first.getWidth() * index);
            }
        });
        myviewpager.setOnPageChangeListener(this);
        btn_first.setOnClickListener(this);
        btn_second.setOnClickListener(this);
        btn_third.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_fifth.setOnClickListener(this);
        back.setOnClickListener(this);
        home_sousuo.setOnClickListener(this);

        fragments = new ArrayList<Fragment>();
        fragments.add(new DynastyFragment());//朝代
        fragments.add(new AuthorFragment());//作者笔名
        fragments.add(new MaterialFragment());
        fragments.add(new TypeFragment());
        fragments.add(new PoetryFragment());
        backtext.setText("你好诗词");

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        myviewpager.setAdapter(adapter);

        resetButtonColor();
        // A first page of 0 is already current, so onPageSelected does not mark its button.
        btnArgs[index].setImageResource(img[index]);
    }

    public void resetButtonColor() {
        btn_first.setImageResource(R.mipmap.lm_aa);
        btn_second.setImageResource(R.mipmap.ming3);
        btn_third.setImageResource(R.mipmap.lm_cc);
        btn_four.setImageResource(R.mipmap.lm_gg);
        btn_fifth.setImageResource(R.mipmap.lm_hh);
    }

    @Override
    public void onClick(View whichbtn) {
        switch (whichbtn.getId()) {
            case R.id.top_back:
                finish();
                break;

            case R.id.btn_first:
                // Skipped when index is already 0. This branch does not set index itself, and
                // onPageSelected updates it when the page changes.
                if (index != 0) {
                    myviewpager.setCurrentItem(0);
                    cursorAnim(0);
                }
                break;

            case R.id.btn_second:
                // Each tab also moves the cursor directly, which covers a click on the page that
                // is already current.
                myviewpager.setCurrentItem(1);
                cursorAnim(1);
                index = 1;
                break;
            case R.id.btn_third:
                myviewpager.setCurrentItem(2);
                cursorAnim(2);
                index = 2;
                break;
            case R.id.btn_four:
                myviewpager.setCurrentItem(3);
                cursorAnim(3);
                index = 3;
                break;
            case R.id.btn_fifth:
                myviewpager.setCurrentItem(4);
                cursorAnim(4);
                index = 4;
                break;
            case R.id.home_sousuo:
                Intent intent = new Intent(ContentActivity.this, SearchActivity.class);
                startActivity(intent);


        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int page) {
        // Widths are read here instead of in initView because the buttons have been laid out by
        // the time a page is selected.
        if (widthArgs == null) {
            widthArgs = new int[]{btn_first.getWidth(), btn_second.getWidth(),
                    btn_third.getWidth(), btn_four.getWidth(),
                    btn_fifth.getWidth()};
        }
        index = page;
        resetButtonColor();
        btnArgs[page].setImageResource(img[page]);
        cursorAnim(page);
    }

    /**
     * Width is the selected button's width minus padding on both sides. x is the sum of the widths
     * of the buttons before it plus the left padding. For example, buttons 200 wide with padding
     * 20 and curItem 2 give width 160 and x = 200 + 200 + 20 = 420.
     */
    public void cursorAnim(int curItem) {
        // Reset on each call because the sum is rebuilt from the first button every time.
        cursorX = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft() * 2;
        cursor.setLayoutParams(lp);
        for (int i = 0; i < curItem; i++) {
            cursorX += btnArgs[i].getWidth();
        }
        cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
    }


}
