/*
 * Shows one comment, built from the launching intent's extras, as a list header above its replies,
 * and lets the user like or unlike that comment and reply to it or to any reply. findView reads
 * the extras and views, and initView fills the header, starts getConment and wires the like and
 * row clicks, so findView must run before initView. A row click or the reply button sets hui_name
 * and id, then opens the keyboard and the input popup. Submitting calls setComment, whose success
 * reloads the list through getConment. userId comes from shared preferences, and an empty value
 * sends liking and replying to LoginActivity instead.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.Coment;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.RoundBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommtenDatilActivity extends BaseActivity {

    private TextView back_text, likes;
    private XListView listview;
    LinearLayout com_but;
    ImageView top_back,like;
    /**
     * Filled only by a successful getConment and shared with the adapter by reference. It stays
     * null until then, and the row click handler indexes into it.
     */
    private ArrayList<Coment.Conmentlist> coms = null;
    private PopupWindow popupWindow;
    View view;
    InputMethodManager imm;
    private String content;
    Handler handle;
    /**
     * id is the current reply target. It starts as the comment's id and is overwritten by a row
     * click or the reply button, while plid keeps the header comment's id for likes and loading.
     */
    private String id, mid, userId,pic,conten,name,time,full;
    /**
     * Filled from the extras "Ids" and "ids", which differ only in case. When present, they choose
     * the content type sent by getConment and setComment.
     */
    private String matchId,ids;
    ListAdapter adpter;
    /**
     * Nickname shown as the reply target in the popup, set together with id before each popup
     * opens.
     */
    String hui_name = "";
    View headerview;
    private RoundBitmap gb;
    private String is_prise,plid,prise,pl_num;
    /**
     * Starts from prise in initView and moves by one on each successful like or unlike response,
     * so the shown count tracks local changes without a reload.
     */
    int likeCount=0;
    ImageView home_sousuo;
    @Override
    int getLayoutId() {
        return R.layout.comments_list;
    }

    @Override
    void findView() {
        matchId=getIntent().getStringExtra("Ids");
        ids=getIntent().getStringExtra("ids");
        id = getIntent().getStringExtra("id");
        plid=getIntent().getStringExtra("id");
        pic=getIntent().getStringExtra("pic");
        mid=getIntent().getStringExtra("mid");
        name=getIntent().getStringExtra("name");
        conten=getIntent().getStringExtra("content");
        time=getIntent().getStringExtra("time");
        full=getIntent().getStringExtra("full");
        is_prise=getIntent().getStringExtra("is_prise");
        prise=getIntent().getStringExtra("prise");
        pl_num=getIntent().getStringExtra("pl_num");
        gb=new RoundBitmap(this);
        handle=new Handler();
        listview = (XListView) findViewById(R.id.com_list);
        com_but = (LinearLayout) findViewById(R.id.com_but);
        back_text = (TextView) findViewById(R.id.back_text);
        top_back = (ImageView) findViewById(R.id.top_back);
        home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
        com_but.setOnClickListener(this);
        top_back.setOnClickListener(this);
        home_sousuo.setOnClickListener(this);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);

    }

    @Override
    void initView() {
        back_text.setText("《"+full+"》"+"的评论");
        back_text.setTextColor(getResources().getColor(R.color.zongse));
        getConment();
        // An empty string means no logged-in user. The "" prefix keeps userId non-null for the
        // equals checks, and onResume reads it again.
        userId = "" + ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
        headerview = getLayoutInflater().inflate(R.layout.coment_header_item, null);
        ImageView userpic = (ImageView) headerview.findViewById(R.id.com_pic);
        like = (ImageView) headerview.findViewById(R.id.like);
        likes = (TextView) headerview.findViewById(R.id.likes);
        TextView pl_nums=(TextView) headerview.findViewById(R.id.pl_num);
        TextView username = (TextView) headerview.findViewById(R.id.com_name);
        TextView com_time = (TextView) headerview.findViewById(R.id.com_time);
        TextView com_cont = (TextView) headerview.findViewById(R.id.com_cont);
        gb.readBitmapViaVolley(pic,userpic);
        // is_prise must be non-null here; "0" shows the unliked icon and any other value the liked
        // one.
        if(is_prise.equals("0")){
            like.setImageResource(R.mipmap.pl_love);
        }else{
            like.setImageResource(R.mipmap.pl_love2);
        }
        username.setText(name);
        com_time.setText(time);
        com_cont.setText(conten);
        pl_nums.setText(pl_num);
        likes.setText(prise);
        // likeCount is the local like count that setLike adjusts. prise must be an integer string,
        // or this throws NumberFormatException.
        likeCount=Integer.valueOf(prise);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId.equals("")) {
                    Intent intnet = new Intent(CommtenDatilActivity.this, LoginActivity.class);
                    startActivity(intnet);
                } else {
                    // Chooses by the current state: "1" removes the like through setLike(1), and
                    // anything else adds one through setLike(0).
                    if(is_prise.equals("1")){
                        setLike(1);
                    }else{
                        setLike(0);
                    }

                }

            }
        });
        // Added before setAdapter, with isSelectable false, so the header row does not act as a
        // clickable list item.
        listview.addHeaderView(headerview, null, false);
        adpter = new ListAdapter(this);
        listview.setAdapter(adpter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                System.out.println("下标是什么"+position);
                if (userId.equals("")) {
                    Intent intnet = new Intent(CommtenDatilActivity.this, LoginActivity.class);
                    startActivity(intnet);
                } else {
                    // The offset of 2 assumes two header rows come before the first reply, one of
                    // them headerview. For example, a click at position 3 selects coms index 1.
                    hui_name = coms.get(position - 2).getNickname();
                    id = coms.get(position - 2).getId();
                    // The keyboard toggle runs 400 ms later, and the popup is built and shown
                    // immediately after this call.
                    popupInputMethodWindow();
                    getpopuwindow(view);
                    System.out.println("回复的名字" + hui_name);
                }

            }
        });
    }
    /**
     * i == 0 adds a like; any other value removes it. The icon, is_prise and likeCount change only
     * on a successful response. Errors are ignored, so the display stays as it was.
     */
    private void setLike(int i){
        // The like always targets plid, the header comment, and never a reply chosen in the list.
        Map<String, String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("about","comment");
        map.put("param",plid);
        if(i==0){
            GXApi.postPladdLikeApi(map, new ResponseListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onResponse(Object response) {
                    like.setImageResource(R.mipmap.pl_love2);
                    is_prise="1";
                    likeCount=likeCount+1;
                    likes.setText(""+likeCount);

                }
            });
        }else{
            GXApi.postPladdLikedelApi(map, new ResponseListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onResponse(Object response) {
                    is_prise="0";
                    likeCount=likeCount-1;
                    likes.setText(""+likeCount);
                    like.setImageResource(R.mipmap.pl_love);

                }
            });
        }
    }
    /**
     * ids takes priority over matchId, and mid is the fallback. The fallback sends no type, unlike
     * setComment, which sends "poetry".
     */
    private void getConment() {

        Map<String, String> map = new HashMap<>();
        if (ids != null) {
            map.put("replyId", plid);
            map.put("mid", ids);
            map.put("type", "poetize");

        } else if (matchId != null) {
            map.put("replyId", plid);
            map.put("mid", matchId);
            map.put("type", "matchpoetry");

        } else {
            map.put("replyId", plid);
            map.put("mid", mid);

        }

        // A success response replaces the whole list in both coms and the adapter. Any other
        // status shows a toast and leaves the current list unchanged, and a network error does
        // nothing.
        GXApi.postCommen_huilistApi(map, new ResponseListener<Coment>() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(Coment response) {


                if (response.getStatus().equals("success")) {
                    coms = (ArrayList<Coment.Conmentlist>) response.getWorks();
                   adpter.setDatas(coms);
                } else {

                    ShowToast("暂无评论");
                }
            }
        });
    }

    @Override
    void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.com_but:
                // Resets the reply target to the header comment, since an earlier row click may
                // have pointed id and hui_name at a reply.
                hui_name = name;
                id =plid;
                if (userId.equals("")) {
                    Intent intnet = new Intent(CommtenDatilActivity.this, LoginActivity.class);
                    startActivity(intnet);
                } else {
                    popupInputMethodWindow();
                    getpopuwindow(v);
                }
                break;
            case R.id.home_sousuo:
                Intent intent = new Intent(CommtenDatilActivity.this, SearchActivity.class);
                startActivity(intent);
                break;


        }
        // Runs after the local switch for every click, including the cases handled above.
        super.onClick(v);
    }

    /**
     * Builds a new popup view and window on every call, so the field always starts empty. The
     * window is dimmed to half alpha while the popup is open, and each close path sets it back to
     * 1.
     */
    private void getpopuwindow(View vs) {
        System.out.println("名字"+hui_name);
        view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.etdi_popu, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        ImageView dimss = (ImageView) view.findViewById(R.id.quxiao);
        ImageView push = (ImageView) view.findViewById(R.id.submit);
        TextView huifu = (TextView) view.findViewById(R.id.huifu);
        huifu.setText("回复@" + hui_name);
        final EditText ed_coment = (EditText) view.findViewById(R.id.ed_coment);
        ed_coment.requestFocus();
        ed_coment.setHint("回复TA的评论");
        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = ed_coment.getText().toString();
                // Only an exactly empty string is rejected, so text made only of spaces is still
                // sent.
                if (content.equals("")) {
                    ShowToast("评论不能为空");
                } else {
                    // setComment reads the content field assigned just above, so the assignment
                    // has to come first.
                    setComment();
                    popupWindow.dismiss();
                    setBackgroundAlpha(1f);
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Covers closing by outside touch or back key, which skip the cancel and submit handlers
        // that restore alpha themselves.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setFocusable(true);
        setBackgroundAlpha(0.5f);

        popupWindow.setOutsideTouchable(true);
        // setOutsideTouchable dismisses on outside touches only when the popup has a background
        // drawable, so an empty BitmapDrawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(
                PopupWindow.INPUT_METHOD_NEEDED);
        // setSoftInputMode stores one mode, so this call replaces the previous one and
        // ADJUST_RESIZE is the mode in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2
                - windowManager.getDefaultDisplay().getHeight() / 2;
        int halfWidth = windowManager.getDefaultDisplay().getWidth() / 2;
        Log.i("coder", "xPos:" + xPos + "sss" + halfWidth);
        // The popup is centred in the window that vs belongs to, with no offset.
        popupWindow.showAtLocation(vs, Gravity.CENTER, 0, 0);
    }

    /**
     * Uses the same ids, then matchId, then mid priority as getConment, but the fallback sends the
     * type "poetry". replyId is id, which is either a chosen reply or the header comment.
     */
    private void setComment() {
        System.out.println("添加评论1" + mid + "userid" + userId + "replyId" + id);
        Map<String, String> map = new HashMap<>();
        if (ids != null) {
            map.put("type", "poetize");
            map.put("mid", ids);
            map.put("userId", userId);
            map.put("replyId", id);
            map.put("content", content);

        } else if (matchId != null) {
            map.put("type", "matchpoetry");
            map.put("mid", matchId);
            map.put("userId", userId);
            map.put("replyId", id);
            map.put("content", content);
        } else {
            map.put("type", "poetry");
            map.put("mid", mid);
            map.put("userId", userId);
            map.put("replyId", id);
            map.put("content", content);
        }
        GXApi.postCommentApi(map, new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ShowToast("回复失败");
            }

            @Override
            public void onResponse(Object response) {
                // Reloads the whole reply list so the new reply appears, and the text is not added
                // locally.
                getConment();
                System.out.println("添加评论");
            }
        });
    }

    /**
     * alpha applies to the whole activity window: 1f is fully opaque and 0.5f is the dimmed state
     * used while the popup is open.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    private void popupInputMethodWindow() {
        // When this runs, 400 ms later, the popup shown just after this call is on screen with its
        // field focused. toggleSoftInput then shows the keyboard if it was hidden.
        handle.postDelayed(new Runnable() {

            @Override
            public void run() {
                imm = (InputMethodManager) CommtenDatilActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }

    @Override
    protected void onResume() {
        // Read again on each resume, so a login finished in LoginActivity takes effect here when
        // the user returns.
        userId = "" + ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
        super.onResume();
    }

    /**
     * Row view references cached on each inflated row through setTag, so recycled rows skip
     * findViewById.
     */
    public final class ViewHolders {
        ImageView com_pic, jinc;
        TextView com_name, com_time, com_cont;

    }

    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Null until setDatas is first called, and getCount reports 0 in that state.
         */
        private ArrayList<Coment.Conmentlist> com_2;

        public ListAdapter(Context contex) {
            mInflater = LayoutInflater.from(contex);
        }

        public void setDatas(ArrayList<Coment.Conmentlist> com1) {
            this.com_2 = com1;
            // Redraws the list with the new reference. Later changes to the same list show only
            // after another notify.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return com_2 != null ? com_2.size() : 0;
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println(com_2.toString());
            ViewHolders holder;
            // Inflates and tags a holder only for a new row, and a recycled convertView reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.comment_items, null);
                holder.com_pic = (ImageView) convertView.findViewById(R.id.com_pic);
                holder.com_name = (TextView) convertView.findViewById(R.id.com_name);
                holder.com_time = (TextView) convertView.findViewById(R.id.com_time);
                holder.com_cont = (TextView) convertView.findViewById(R.id.com_cont);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }
            gb.readBitmapViaVolley(com_2.get(position).getPhoto(),holder.com_pic);
            holder.com_name.setText(com_2.get(position).getNickname());
            holder.com_time.setText(com_2.get(position).getCreate_time());
            holder.com_cont.setText(com_2.get(position).getContent());
            return convertView;
        }

    }
}
