/*
 * Builds the app's home screen: a drawer menu, a header with the date and a banner picture, entry
 * buttons to other screens, and a list of poems loaded from the server. The overridden hooks bind
 * views and route their clicks to onClick, read the stored user fields, and start three network
 * calls through GXApi: version check, date and banner, and the poem list. Login state lives in
 * ChatContext's shared preferences, and the field userpic acts as the login flag. onResume reloads
 * that flag each time the screen returns; a non-empty user ID also triggers a profile refresh
 * whose results are written back to preferences.
 */
package com.norsanor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.norsanor.R;
import com.norsanor.bean.DateBean;
import com.norsanor.bean.PeomBean;
import com.norsanor.bean.UserBean;
import com.norsanor.bean.VersionsBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.AppManager;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.RoundBitmap;
import com.norsanor.utils.Util;
import com.norsanor.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screens that need an account repeat the same test: a non-empty userpic goes to the target
 * screen, anything else goes to LoginActivity.
 */
public class MainActivity extends BaseActivity {
    private ListView drawerlistview, home_list;
    private MyAdapter adpter;
    private ListAdapter listadpter;
    private RoundBitmap gb;
    private ImageView image_s, chaodai, zuozhe, shiji, leixing, jiaocai, bei, sai, study, search_but, user_pic, write_add;
    private ImageView user_photo;
    private TextView n_date, y_date;
    private TextView loginrester;
    private LinearLayout cehua, quit;
    private DrawerLayout dl;
    /**
     * Stays null until the home list response arrives; the adapter is set in that same callback,
     * so home_list has no rows to click before this is assigned.
     */
    private ArrayList<PeomBean.PeomerBean> peos;
    private ScrollView sl;
    /**
     * userpic is the login flag checked before guarded navigation; onResume reloads it and forces
     * it to "" when no user ID is stored.
     */
    private String userpic, userId, username, phone, pustbanben;
    // 弹窗背景变暗，弹窗设置
    private PopupWindow popupWindow;
    /**
     * Content view of the update popup, inflated only the first time getpopuwindow builds the
     * popup.
     */
    View view;
    View con;
    /**
     * Update notes from the version response; together with pustbanben they are copied into the
     * popup only when it is first built.
     */
    private String pushtxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);


    }


    @Override
    int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    void findView() {
        //android 6.0权限


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String mPermissionList[] = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, //存储权限
                    Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS
            };
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }


        // The main layout on screen, the anchor passed to the update popup.
        con = findViewById(R.id.drawerlayout);
        drawerlistview = (ListView) findViewById(R.id.left_drawer);
        home_list = (ListView) findViewById(R.id.home_list);
        user_pic = (ImageView) findViewById(R.id.head_user_pic);
        image_s = (ImageView) findViewById(R.id.image_s);
        chaodai = (ImageView) findViewById(R.id.chaodai);
        zuozhe = (ImageView) findViewById(R.id.zuozhe);
        write_add = (ImageView) findViewById(R.id.write_add);
        shiji = (ImageView) findViewById(R.id.shiji);
        leixing = (ImageView) findViewById(R.id.leixing);
        jiaocai = (ImageView) findViewById(R.id.jiaocai);
        bei = (ImageView) findViewById(R.id.bei);
        sai = (ImageView) findViewById(R.id.sai);
        study = (ImageView) findViewById(R.id.study);
        search_but = (ImageView) findViewById(R.id.search_but);
        loginrester = (TextView) findViewById(R.id.loginrester);
        n_date = (TextView) findViewById(R.id.n_date);
        y_date = (TextView) findViewById(R.id.y_date);
        sl = (ScrollView) findViewById(R.id.sl);
        user_photo = (ImageView) findViewById(R.id.user_photo);
        quit = (LinearLayout) findViewById(R.id.quit);
        dl = (DrawerLayout) this.findViewById(R.id.drawerlayout);
        cehua = (LinearLayout) findViewById(R.id.cehua);

        // Every view below sends its clicks to this activity's onClick, which tells them apart by
        // view id.
        user_pic.setOnClickListener(this);
        image_s.setOnClickListener(this);
        quit.setOnClickListener(this);
        user_photo.setOnClickListener(this);
        study.setOnClickListener(this);
        chaodai.setOnClickListener(this);
        zuozhe.setOnClickListener(this);
        shiji.setOnClickListener(this);
        leixing.setOnClickListener(this);
        jiaocai.setOnClickListener(this);
        loginrester.setOnClickListener(this);
        sai.setOnClickListener(this);
        search_but.setOnClickListener(this);
        bei.setOnClickListener(this);
        write_add.setOnClickListener(this);
        // Must run after con is assigned, because a newer server version opens the popup anchored
        // to con.
        getPush();


    }

    /**
     * Compares the server's version code with the installed one and shows the update popup only
     * when the server's is higher; network errors are ignored and nothing is shown.
     */
    private void getPush() {
        final String code = Util.getVersionCode(this);
        GXApi.postPushApi(null, new ResponseListener<VersionsBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(VersionsBean response) {

                // Both codes are parsed as integers, so server "12" against local "11" opens the
                // popup, while "11" or "10" does nothing; a non-numeric code makes Integer.valueOf
                // throw NumberFormatException.
                if (Integer.valueOf(response.getCode()) > Integer.valueOf(code)) {
                    pushtxt = response.getContent();
                    pustbanben = response.getVersions();
                    getpopuwindow(con);
                }
            }

        });


    }

    @Override
    void initView() {
        // Missing keys default to "", so a fresh install reads as logged out.
        userpic = ChatContext.getInstance().getSharedPreferences().getString("USER_PIC", "");
        userId = "" + ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
        username = ChatContext.getInstance().getSharedPreferences().getString("USER_NAME", "");
        gb = new RoundBitmap(this);
        // Only a stored picture URL loads the avatar into both image views and shows the stored
        // name; otherwise the layout's defaults remain.
        if (userpic != null && !"".equals(userpic)) {
            gb.readBitmapViaVolley(userpic, user_photo);
            gb.readBitmapViaVolley(userpic, user_pic);
            loginrester.setText(username);
        }
    }

    @Override
    void initData() {
        getDate();
        // A transparent scrim, so the content is not darkened while the drawer is open.
        dl.setScrimColor(Color.TRANSPARENT);
        // Drawer rows come from getData, whose order fixes the positions handled by the click
        // listener below.
        adpter = new MyAdapter(this, getData());
        drawerlistview.setAdapter(adpter);
        // Scrolls the header 20 pixels down from the top.
        sl.smoothScrollTo(0, 20);
        // getData supplies exactly four rows, so i is 0 to 3; the first three rows pass the login
        // test first, while the last always opens AboutActivity.
        drawerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                if (i == 0) {
                    if (userpic != null && !"".equals(userpic)) {
                        intent.setClass(MainActivity.this, WriteListActivity.class);
                    } else {
                        intent.setClass(MainActivity.this, LoginActivity.class);
                    }

                } else if (i == 1) {
                    if (userpic != null && !"".equals(userpic)) {
                        intent.setClass(MainActivity.this, WalletActivity.class);
                    } else {
                        intent.setClass(MainActivity.this, LoginActivity.class);
                    }

                } else if (i == 2) {
                    if (userpic != null && !"".equals(userpic)) {
                        intent.setClass(MainActivity.this, CollectActivity.class);
                    } else {
                        intent.setClass(MainActivity.this, LoginActivity.class);
                    }

                } else if (i == 3) {
                    intent.setClass(MainActivity.this, AboutActivity.class);
                }
                startActivity(intent);
            }
        });
        // Reads the clicked poem straight from peos, which is the same list the ListAdapter
        // displays, and passes its id, poet id, poet name and full title as extras.
        home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ContentDetilsActivity.class);
                intent.putExtra("id", peos.get(position).getId());
                intent.putExtra("poetid", peos.get(position).getPoetId());
                intent.putExtra("name", peos.get(position).getPoetName());
                intent.putExtra("potefull", peos.get(position).getPoetryFull());
                startActivity(intent);

            }
        });

    }

    /**
     * Sends two independent requests whose responses can arrive in either order: the date request
     * fills the two date texts and then chains an image request for the banner, and the home
     * request fills the poem list.
     */
    private void getDate() {
        GXApi.postObjecDateApi(null, new ResponseListener<DateBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(DateBean response) {
                n_date.setText(response.getDate());
                // The lunar-date text is the fixed prefix followed directly by month and day, with
                // no separator.
                y_date.setText("农历" + response.getMonth() + response.getDay());
                // Max width and height of 0 tell Volley not to downscale the banner; ARGB_8888
                // keeps four bytes per pixel.
                ImageRequest imageRequest = new ImageRequest(
                        response.getIndexpic(),
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                image_s.setImageBitmap(response);
                            }
                        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                // The image request only joins the shared Volley queue once the date response has
                // given its URL.
                VolleyUtil.getRequestQueue().add(imageRequest);

            }
        });
        // The home request is sent with an empty parameter map.
        Map<String, String> map = new HashMap<String, String>();
        GXApi.postHomeApi(map, new ResponseListener<PeomBean>() {
            @Override
            public void onResponse(PeomBean response) {
                System.out.print("借口请求成功数据" + response.getWorks().toString());
                // Each response replaces both the list and the adapter instead of updating the
                // previous adapter.
                peos = (ArrayList<PeomBean.PeomerBean>) response.getWorks();
                listadpter = new ListAdapter(MainActivity.this, peos);
                home_list.setAdapter(listadpter);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.print("借口请求失败数据" + error.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case; branches that do not start an activity, such as the drawer
        // toggle or unknown ids, leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.user_photo:
                // The avatar in the header opens the drawer panel cehua rather than starting
                // another screen.
                dl.openDrawer(cehua);
                break;

            case R.id.search_but://搜索
                intent.setClass(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.bei:
                intent.setClass(this, TT_homeActivity.class);
                startActivity(intent);
                break;
            case R.id.sai://大赛
                intent.setClass(this, MatchActivity.class);
                startActivity(intent);
                break;
            case R.id.study://学习
                intent.setClass(this, StudyActivity.class);
                startActivity(intent);
                break;

            // The five entry buttons open the same ContentActivity and are told apart only by the
            // index extra, 0 to 4.
            case R.id.chaodai:// 朝代
                intent.setClass(this, ContentActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);

                break;
            case R.id.zuozhe://作者
                intent.setClass(this, ContentActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);

                break;
            case R.id.shiji://诗集
                intent.setClass(this, ContentActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);

                break;
            case R.id.leixing://类型
                intent.setClass(this, ContentActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);

                break;
            case R.id.jiaocai://教材
                intent.setClass(this, ContentActivity.class);
                intent.putExtra("index", 4);
                startActivity(intent);

                break;

            case R.id.write_add://写诗词
                if (userpic != null && !"".equals(userpic)) {
                    intent.setClass(this, WritePoemActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.head_user_pic://用户头像
                if (userpic != null && !"".equals(userpic)) {
                    intent.setClass(this, UserActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.loginrester://登录注册
                // When logged in, the label is reset to the cached username before the profile
                // screen opens.
                if (userpic != null && !"".equals(userpic)) {
                    loginrester.setText(username);
                    intent.setClass(this, UserActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);

                break;

            case R.id.quit://退出登录
                // Clears every key in the shared preferences with a synchronous commit, not only
                // the login keys. This activity stays on the back stack, so returning to it runs
                // onResume with an empty USER_ID and resets the header to the guest state.
                ChatContext.getInstance().getSharedPreferences().edit().clear().commit();
                Intent ineents = new Intent(this, LoginActivity.class);
                startActivity(ineents);
                break;

            default:
                break;
        }
    }


    /**
     * Builds the four drawer rows, each holding two drawable ids under "image" and "text"; both
     * are pictures, so the row title is an image, not a string.
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("image", R.mipmap.write);
        map.put("text", R.mipmap.my_poem);
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.mipmap.ch_wallet);
        map.put("text", R.mipmap.ch_titlea);
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.mipmap.ch_souchan);
        map.put("text", R.mipmap.ch_titleb);
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.mipmap.ch_about);
        map.put("text", R.mipmap.ch_titlec);
        list.add(map);
        return list;
    }


    /**
     * Adapter for the home poem list; it shares the ArrayList handed in, and rows are looked up by
     * position in that list rather than through getItem.
     */
    public class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<PeomBean.PeomerBean> peos;

        public ListAdapter(Context contex, ArrayList<PeomBean.PeomerBean> peos) {
            this.mInflater = LayoutInflater.from(contex);
            this.peos = peos;

        }

        @Override
        public int getCount() {
            return peos.size();//How many items are in the data set represented by this Adapter.
        }

        @Override
        public Object getItem(int arg0) {
            return null;//Get the data item associated with the specified position in the data set.
        }

        @Override
        public long getItemId(int position) {
            return 0;//Get the row id associated with the specified position in the list.
        }

        /**
         * Standard holder reuse: a row layout is inflated only when no recycled view is passed in,
         * and its three text views are cached in the view's tag so later rows skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolders holder = null;
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.home_text, null);
                holder.peom = (TextView) convertView.findViewById(R.id.peom_name);
                holder.peom_user = (TextView) convertView.findViewById(R.id.peom_user);
                holder.peom_txt = (TextView) convertView.findViewById(R.id.peom_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();

            }
            // Title line shows the full poetry name, the second line the poet, and the body the
            // poem content.
            holder.peom.setText(peos.get(position).getPoetryFull());
            holder.peom_user.setText(peos.get(position).getPoetName());
            holder.peom_txt.setText(peos.get(position).getPoetryContent());
            return convertView;
        }
    }

    /**
     * Caches the three text views of one home list row; stored as the row view's tag.
     */
    public final class ViewHolders {
        TextView peom;
        TextView peom_txt;
        TextView peom_user;
    }


    /**
     * Adapter for the drawer menu, turning each map from getData into a row of two background
     * images.
     */
    public class MyAdapter extends BaseAdapter {


        private LayoutInflater mInflater;
        private List<Map<String, Object>> data;

        public MyAdapter(Context context, List<Map<String, Object>> items) {
            this.mInflater = LayoutInflater.from(context);//LayoutInflater.from指对xml布局文件实例化
            this.data = items;
        }

        @Override
        public int getCount() {
            return data.size();//How many items are in the data set represented by this Adapter.
        }

        @Override
        public Object getItem(int arg0) {
            return null;//Get the data item associated with the specified position in the data set.
        }

        @Override
        public long getItemId(int position) {
            return 0;//Get the row id associated with the specified position in the list.
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //getView就是ListView的适配器，有一项就会调用一次本方法

            Map<String, Object> map = data.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.draw_item, null);
                holder.img = (ImageView) convertView.findViewById(R.id.tex);
                holder.title = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);//存入Tag

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The ids were boxed into Integer when put into the map, so the cast unboxes them back
            // to resource ids.
            holder.img.setBackgroundResource((Integer) map.get("image"));
            holder.title.setBackgroundResource((Integer) map.get("text"));
            return convertView;
        }
    }

    /**
     * Caches the two image views of one drawer row; stored as the row view's tag.
     */
    public final class ViewHolder {
        public ImageView img;
        public ImageView title;
    }

    /**
     * Fetches the profile for the stored userId, then writes picture, name, id and phone to
     * preferences and refreshes both avatars and the label. The userpic field is not updated here,
     * so the login test keeps the value onResume read until the next resume.
     */
    private void getUserInfo(String phone) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        GXApi.postUserInfoApi(map, new ResponseListener<UserBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(UserBean response) {
                SharedPreferences.Editor editor = ChatContext.getInstance().getSharedPreferences().edit();
                editor.putString("USER_PIC", response.getPicture());
                editor.putString("USER_NAME", response.getUsername());
                editor.putString("USER_ID", response.getUserid());
                editor.putString("USER_PHONE", response.getUserphone());
                // commit writes synchronously on the calling thread; its boolean result is
                // ignored.
                editor.commit();
                gb.readBitmapViaVolley(response.getPicture(), user_photo);
                gb.readBitmapViaVolley(response.getPicture(), user_pic);
                loginrester.setText(response.getUsername());
            }
        });
    }

    /**
     * Builds the update popup lazily on the first call and reuses it afterwards, so the version
     * and notes texts keep the values from the first response. Every call dims the window to half
     * alpha, and the dismiss listener restores full alpha.
     */
    private void getpopuwindow(View anchor) {
        System.out.println("tanchukuang....................");
        if (null == popupWindow) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mLayoutInflater.inflate(R.layout.apppush, null);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            Button dimss = (Button) view.findViewById(R.id.dimss);
            Button push = (Button) view.findViewById(R.id.push);
            TextView push_cont = (TextView) view.findViewById(R.id.push_cont);
            TextView push_id = (TextView) view.findViewById(R.id.push_id);
            push_id.setText("最新版本：" + pustbanben);
            push_cont.setText("更新说明：" + pushtxt);
            dimss.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             popupWindow.dismiss();
                                         }
                                     }
            );
            push.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            // Opens the fixed download page through ACTION_VIEW in
                                            // whichever app handles it; the popup is not dismissed
                                            // by this button.
                                            Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.norsanor");
                                            intent.setData(content_url);
                                            startActivity(intent);


                                        }
                                    }

            );
            // Size is a fixed 800 by 600 pixels regardless of screen size.
            popupWindow = new PopupWindow(
                    view, 800, 600);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);

                }
            });
        }

        // The dim is applied before showing, on every call, so it must be undone by dismissal
        // through the listener above.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable, together with outside touch and focus, lets taps outside
        // or the back key dismiss the popup, which triggers the alpha restore.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager manage = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The x offset works out to width minus half the height: on a 1080 by 1920 display xPos is
        // 540 minus 960, or -420, plus halfWidth 540 gives 120, and the y offset is 960 minus 200,
        // or 760.
        int xPos = (manage.getDefaultDisplay().getWidth() / 2 - manage.getDefaultDisplay().getHeight() / 2);
        int halfWidth = (manage.getDefaultDisplay().getWidth() / 2);
        int halfHeight = (manage.getDefaultDisplay().getHeight() / 2);

        Log.i("coder", "xPos:" + xPos + "sss" + halfWidth);


        // Offsets are measured from the anchor's bottom-left corner; the anchor con is the drawer
        // layout.
        popupWindow.showAsDropDown(anchor, xPos + halfWidth, halfHeight - 200, Gravity.NO_GRAVITY);


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs each time the screen returns, for example after login, logout or the profile screen, so
     * the header always reflects what is currently stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        phone = ChatContext.getInstance().getSharedPreferences().getString("USER_PHONE", "");
        userpic = ChatContext.getInstance().getSharedPreferences().getString("USER_PIC", "");
        userId = "" + ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
        System.out.println("2qq" + userId);
        // With no stored user ID the header shows the placeholder picture and the login label, and
        // userpic is forced to "" so every guarded action routes to LoginActivity.
        if ("".equals(userId)) {
            System.out.println("2qq" + userId);
            user_photo.setImageResource(R.mipmap.head_pic);
            user_pic.setImageResource(R.mipmap.head_pic);
            loginrester.setText("登录");
            userpic = "";

        } else {
            getUserInfo(phone);
        }


    }

    /**
     * Changes the alpha of the activity's whole window; the popup is a separate window, so only
     * the content behind it dims: 0.5 is half transparent and 1.0 is opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Like onStop and onPause, this override only calls through to the superclass; login state is
     * refreshed in onResume.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
