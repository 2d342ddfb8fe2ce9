/*
 * Lists the logged-in doctor's patients under the scope "other" in pages of 100, and opens
 * ManageMainActivity for a tapped patient. onCreateView requests page 1 and replaces lists with
 * it, which sets totalpage. Pulling up from the bottom requests currentPage + 1 and appends the
 * results, and a failed pull puts currentPage back. A tap copies that patient's fields into Intent
 * extras and also writes the patient id, number and a fixed type into fields of the application
 * instance before starting the activity. Those fields therefore always hold the patient tapped
 * last.
 */
package com.galvevio.anycheckdoctorexternal.newsfragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.adpters.NotifyListviewAdapter;
import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.NotifyResult;
import com.galvevio.anycheckdoctorexternal.beans.Notifylistbean;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.my.ManageMainActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class OtherPerson extends FragmentBase implements AdapterView.OnItemClickListener {
    private View mView;

    private PullToRefreshListView lsitview;
    private ListView actualListView;
    private NotifyListviewAdapter mAdapter;
    /**
     * The adapter is built over this same list object, so updates change it in place and then call
     * notifyDataSetChanged. onItemClick also reads it by index to find the tapped patient.
     */
    private ArrayList<Notifylistbean> lists = new ArrayList<Notifylistbean>();
    /**
     * Patient count taken from the first-page response only.
     */
    private int totalcount = 0;
    /**
     * 1-based number of the last page requested. A pull raises it, and onFailure lowers it again
     * so the same page can be retried.
     */
    private int currentPage = 1;
    /**
     * Starts at 1, so a pull before a non-empty first page arrives finds currentPage < totalpage
     * false and sends nothing.
     */
    private int totalpage = 1;
    /**
     * With 100 rows per page, a doctor with 250 patients gets pageNum 3, so two pulls load
     * everything.
     */
    private int pagesize = 100;

    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_notify, null);
        lsitview = (PullToRefreshListView) mView.findViewById(R.id.listview1);
        // Only the end can trigger a refresh, so every pull here loads the next page; the
        // isHeaderShown check also keeps header-side refreshes out.
        lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lsitview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!refreshView.isHeaderShown()) {
                    // Example: after page 1 reports pageNum 2, one pull requests page 2. The next
                    // pull finds 2 < 2 false and only shows the toast.
                    if (currentPage < totalpage) {
                        currentPage += 1;
                        showMyDialog(true, "正在获取");
                        String url = "https://service.example/rest/app/doctor/patient/page";
                        RequestParams params = new RequestParams();
                        params.add("currentPage", String.valueOf(currentPage));
                        params.add("pageSize", String.valueOf(pagesize));
                        // The account id is sent as its own form field, while the filter below
                        // goes in query as a JSON string.
                        params.add("docAccoundId",
                                anycheckdoctorexternalApplication.getInstance().accountId);
                        HashMap<String, String> query = new HashMap<>();
                        // The filter serializes to, e.g., {"scope":"other","no":"","username":""}.
                        // The key order in the JSON follows HashMap iteration and is not fixed.
                        query.put("scope", "other");
                        query.put("no", "");
                        query.put("username", "");
                        Gson gson = new Gson();
                        String queryString = gson.toJson(query);

                        params.add("query", queryString);
                        RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                Gson gson = new Gson();
                                showMyDialog(false, "");
                                // TypeToken keeps the AllResult<NotifyResult> type argument, which
                                // Gson needs to build the nested data object.
                                Type classType = new TypeToken<AllResult<NotifyResult>>() {
                                }.getType();
                                AllResult<NotifyResult> resultObj = gson.fromJson(new String(responseBody), classType);
                                // When the server reports failure, its msg is shown and the footer
                                // is released at once; lists keeps its current rows.
                                if (resultObj.result) {
                                    NotifyResult result = resultObj.data;
                                    ArrayList<Notifylistbean> contents = result.getContent();
                                    if (contents != null) {
                                        // Each returned patient is copied field by field into a
                                        // new bean and added after the existing rows. Duplicates
                                        // from the server are not filtered out.
                                        for (int i = 0; i < contents.size(); i++) {
                                            Notifylistbean bean = new Notifylistbean();
                                            bean.setHeadImage(contents.get(i).getHeadImage());
                                            bean.setUsername(contents.get(i).getUsername());
                                            bean.setSex(contents.get(i).getSex());
                                            bean.setHealthStatusDesc(contents.get(i)
                                                    .getHealthStatusDesc());
                                            bean.setGaoxueya(contents.get(i).isGaoxueya());
                                            bean.setAge(contents.get(i).getAge());
                                            bean.setAddress(contents.get(i).getAddress());
                                            bean.setHealthStatus(contents.get(i).getHealthStatus());
                                            bean.setDead(contents.get(i).isDead());
                                            bean.setId(contents.get(i).getId());
                                            bean.setNo(contents.get(i).getNo());
                                            bean.setPhone(contents.get(i).getPhone());
                                            bean.setHeight(contents.get(i).getHeight());
                                            lists.add(bean);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        // Releases the footer one second after the list update. A
                                        // null content list ends the refresh immediately instead.
                                        lsitview.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsitview.onRefreshComplete();
                                            }
                                        }, 1000);
                                    } else {
                                        lsitview.onRefreshComplete();
                                    }
                                } else {
                                    Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,
                                            resultObj.msg, Toast.LENGTH_SHORT)
                                            .show();
                                    mAdapter.notifyDataSetChanged();
                                    lsitview.onRefreshComplete();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                                  Throwable error) {
                                showMyDialog(false, "");
                                // Undoes the increment made before the request, so the next pull
                                // asks for the same page again.
                                currentPage -= 1;
                                lsitview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsitview.onRefreshComplete();
                                    }
                                }, 1000);

                            }
                        });
                    } else {
                        // Reached once every page has been requested: there is no network call,
                        // the footer is released after one second, and a toast is shown.
                        lsitview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lsitview.onRefreshComplete();
                            }
                        }, 1000);
                        Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext, "没有更多的数据了",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        actualListView = lsitview.getRefreshableView();
        // The adapter gets the shared lists instance and the inner ListView from the
        // pull-to-refresh wrapper.
        mAdapter = new NotifyListviewAdapter(anycheckdoctorexternalApplication.getInstance().mainContext, lists,
                actualListView);
        actualListView.setOnItemClickListener(this);
        actualListView.setAdapter(mAdapter);
        // Paging restarts at page 1 each time the view is rebuilt, because the fields keep their
        // values across view recreation.
        currentPage = 1;
        showMyDialog(true, "正在获取");
        String url = "https://service.example/rest/app/doctor/patient/page";
        RequestParams params = new RequestParams();
        params.add("currentPage",
                String.valueOf(currentPage));
        params.add("pageSize", String.valueOf(pagesize));
        params.add("docAccoundId",
                anycheckdoctorexternalApplication.getInstance().accountId);
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("scope", "other");
        query.put("no", "");
        query.put("username", "");
        Gson gson = new Gson();
        String queryString = gson.toJson(query);
        params.add("query", queryString);
        RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Gson gson = new Gson();
                showMyDialog(false, "");
                Type classType = new TypeToken<AllResult<NotifyResult>>() {
                }.getType();
                AllResult<NotifyResult> resultObj = gson.fromJson(new String(responseBody), classType);
                if (resultObj.result) {
                    NotifyResult result = resultObj.data;
                    ArrayList<Notifylistbean> contents = result.getContent();
                    // Unlike the pull path, an empty first page counts the same as a missing one.
                    // lists is left as it was, and totalcount and totalpage are not updated, so
                    // pulls stay disabled on a first load.
                    if (contents != null && contents.size() != 0) {
                        // Paging totals are set only here, from a non-empty first page.
                        totalcount = resultObj.data.getCount();
                        totalpage = resultObj.data.getPageNum();
                        // Cleared on arrival, so a rebuilt view shows page 1 once and not twice.
                        lists.clear();
                        for (int i = 0; i < contents.size(); i++) {
                            Notifylistbean bean = new Notifylistbean();
                            bean.setHeadImage(contents.get(i).getHeadImage());
                            bean.setUsername(contents.get(i).getUsername());
                            bean.setSex(contents.get(i).getSex());
                            bean.setHealthStatusDesc(contents.get(i)
                                    .getHealthStatusDesc());
                            bean.setGaoxueya(contents.get(i).isGaoxueya());
                            bean.setAge(contents.get(i).getAge());
                            bean.setAddress(contents.get(i).getAddress());
                            bean.setHealthStatus(contents.get(i).getHealthStatus());
                            bean.setDead(contents.get(i).isDead());
                            bean.setId(contents.get(i).getId());
                            bean.setNo(contents.get(i).getNo());
                            bean.setPhone(contents.get(i).getPhone());
                            bean.setHeight(contents.get(i).getHeight());
                            lists.add(bean);
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                } else {
                    Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext, resultObj.msg,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed first load only hides the dialog and leaves lists and the paging totals
                // as they were.
                showMyDialog(false, "");
            }
        });
        return mView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the ManageMainActivity intent from the tapped patient. Position 1 maps to lists index
     * 0, and every value is read from that single entry.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions are shifted by one for the pull-to-refresh header row
        Intent intent = new Intent();
        intent.setClass(anycheckdoctorexternalApplication.getInstance().mainContext, ManageMainActivity.class);
        intent.putExtra("name", lists.get(position - 1).getUsername());
        intent.putExtra("sex", lists.get(position - 1).getSex());
        // age is sent as a String, while the other extras keep the types the bean returns.
        intent.putExtra("age", String.valueOf(lists.get(position - 1).getAge()));
        intent.putExtra("phone", lists.get(position - 1).getPhone());
        intent.putExtra("headImage", lists.get(position - 1).getHeadImage());
        intent.putExtra("address", lists.get(position - 1).getAddress());
        intent.putExtra("healthStatus",
                lists.get(position - 1).getHealthStatus());
        // Reads the isDead field directly, where the other extras go through getters.
        intent.putExtra("isDead", lists.get(position - 1).isDead);
        intent.putExtra("accountId", lists.get(position - 1).getId());
        intent.putExtra("no", lists.get(position - 1).getNo());
        intent.putExtra("height", lists.get(position - 1).getHeight());
        // These application-wide fields are overwritten by each tap and keep their values after
        // the started activity closes.
        anycheckdoctorexternalApplication.getInstance().selectpatientid = lists.get(position - 1).getId();
        anycheckdoctorexternalApplication.getInstance().patientNo = lists.get(position - 1).getNo();
        // patienttype is set to the fixed string "11" for every patient opened from this list.
        anycheckdoctorexternalApplication.getInstance().patienttype = "11";
        // The activity is started only after the extras and the application fields are set.
        startActivity(intent);
    }
}
