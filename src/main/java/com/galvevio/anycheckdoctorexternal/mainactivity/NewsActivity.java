/*
 * Shows a title bar with a search button and a horizontal strip of three member-category tabs, and
 * swaps one of three list fragments into the pager container when a tab is picked. The first tab
 * shown comes from the "which" string extra on the host activity's intent. That extra is matched
 * case-insensitively against fragmentTags, and the first tab is the fallback. The adapter and the
 * fragment manager are both taken from the application's mainContext, so that field must be set
 * before the view is created.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.adpters.HorizontalAdapter3;
import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.doctoractivity.DoctorSearchActivity;
import com.galvevio.anycheckdoctorexternal.newsfragments.MyPerson;
import com.galvevio.anycheckdoctorexternal.newsfragments.OtherPerson;
import com.galvevio.anycheckdoctorexternal.newsfragments.StopPerson;
import com.galvevio.anycheckdoctorexternal.views.HorizontalListView;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends FragmentBase implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
    private HorizontalListView listView;
    private List<String> list;
    private HorizontalAdapter3 mAdapter;
    private View mView;
    private RelativeLayout titlebar;
    private TextView tvTitlebar_title;
    private ImageView ivTitlebar_back;
    private Button btnTitlebar_confirm;
    /**
     * Index i here must match entry i of getData and case i in getFragment, or a tab would open
     * the wrong fragment.
     */
    public String[] fragmentTags = { "我的会员", "其他会员", "停用会员"};
    private Context mContext;
    private FragmentManager fm;
    private FragmentTransaction ft;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's XML layout params are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.news, null);
        initView();

        return mView;
    }

    /**
     * The adapter must exist before the first getFragment call, because getFragment writes
     * mAdapter.id. The fm field must likewise be assigned before that call.
     */
    private void initView(){
        titlebar = (RelativeLayout) mView.findViewById(R.id.titlebar);
        tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
        tvTitlebar_title.setText("会员");
        ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
        btnTitlebar_confirm =(Button) titlebar.findViewById(R.id.btnTitlebar_confirm);
        btnTitlebar_confirm.setVisibility(View.VISIBLE);
        btnTitlebar_confirm.setText("");
        btnTitlebar_confirm.setBackground(getResources().getDrawable(R.drawable.serchfalg));
        btnTitlebar_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(anycheckdoctorexternalApplication.getInstance().mainContext, DoctorSearchActivity.class);
                startActivity(intent);
            }
        });
        listView = (HorizontalListView) mView.findViewById(R.id.listView);
        list = getData();
        mAdapter = new HorizontalAdapter3(anycheckdoctorexternalApplication.getInstance().mainContext, list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getFragment(position);
            }
        });
        // The mainContext field must hold an Activity, or this cast throws ClassCastException.
        String  which= ((Activity)anycheckdoctorexternalApplication.getInstance().mainContext).getIntent().getStringExtra("which");

        fm=((FragmentActivity)anycheckdoctorexternalApplication.getInstance().mainContext).getSupportFragmentManager();
        // With no "which" extra the title is null, equalsIgnoreCase(null) is false for every tag,
        // and position 0 (MyPerson) is opened.
        getFragment(getPositionByTitle( which));
        mContext=anycheckdoctorexternalApplication.getInstance().mainContext;
    }

    /**
     * Returns the index of the first tag equal to title, ignoring case, so a title equal to the
     * second tag gives 1. Any unmatched or null title gives 0.
     */
    private int getPositionByTitle(String title) {
        for (int i = 0; i < fragmentTags.length; i++) {
            String tabtitle = fragmentTags[i];
            if (tabtitle.equalsIgnoreCase(title))
                return i;
        }
        return 0;
    }
    /**
     * 替换Fragment
     *
     */
    private void getFragment(int pos){

        // Setting id and notifying the adapter before the swap redraws the strip for the new
        // position, even when pos matches no case.
        mAdapter.id = pos;
        mAdapter.notifyDataSetChanged();
        // Each selection builds a new fragment instance, so tapping the current tab again rebuilds
        // it. commitAllowingStateLoss lets the swap run even after the host has saved its state,
        // at the cost of that change being lost if the state is restored.
        switch (pos) {
            case 0:

                 ft = fm.beginTransaction();
                ft.replace(R.id.pager, new MyPerson());
                ft.commitAllowingStateLoss();

                break;
            case 1:

                ft = fm.beginTransaction();
                ft.replace(R.id.pager, new OtherPerson());
                ft.commitAllowingStateLoss();
                break;
            case 2:

                ft = fm.beginTransaction();
                ft.replace(R.id.pager, new StopPerson());
                ft.commitAllowingStateLoss();

                break;

            default:
                break;
        }
    }

    /**
     * Reassigns the list field as well as returning it. The entry order must stay in step with
     * fragmentTags.
     */
    private List<String> getData(){
        list = new ArrayList<String>();

        list.add("我的会员");
        list.add("其他会员");
        list.add("停用会员");
        return list;
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
