/*
 * Shows a paged list of Tracelistbean entries fetched for the logged-in account, and loads further
 * pages when the user pulls up from the bottom of the list. onCreateView builds the list and an
 * adapter over the shared lists field, registers a broadcast receiver, and posts the request for
 * page 1. The pull listener posts the same request for currentPage + 1 and appends the results.
 * The first-page response sets totalpage, which decides whether a pull sends any request, and a
 * failed pull request rolls currentPage back. The receiver passes a position carried by the
 * "weifankuiflag" broadcast to the adapter, and onDestroyView unregisters it to mirror the
 * registration in onCreateView.
 */
package com.galvevio.anycheckdoctorexternal.newsfragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.adpters.TraceListviewAdapter;
import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.TraceResult;
import com.galvevio.anycheckdoctorexternal.beans.Tracelistbean;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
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

public class News_Trace extends FragmentBase implements AdapterView.OnItemClickListener {

    private PullToRefreshListView lsitview;
    private ListView actualListView;
    private TraceListviewAdapter mAdapter;
    /**
     * The adapter is built over this same list object, so the list is changed in place and then
     * notifyDataSetChanged is called; it is never swapped for a new list. Page 1 clears and
     * refills it, and later pages append to it.
     */
    private ArrayList<Tracelistbean> lists = new ArrayList<Tracelistbean>();
    /**
     * Item count taken from the first-page response only; follow-up pages leave it unchanged.
     */
    private int totalcount = 0;
    /**
     * 1-based number of the last page requested. A pull raises it before sending, and onFailure
     * lowers it again, so a failed pull retries the same page next time.
     */
    private int currentPage = 1;
    /**
     * Page count from the first-page response. It starts at 1, so until that response arrives
     * currentPage < totalpage is false and a pull only shows the toast.
     */
    private int totalpage = 1;
    /**
     * Sent as pageSize by both the first-page request and the pull requests, so the pages they ask
     * for line up.
     */
    private int pagesize = 30;
    private View mView;
    /**
     * Kept in a field so onDestroyView unregisters the same instance that onCreateView registered.
     */
    private ReceiveBroadCast receiveBroadCast;

    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView registers a new receiver, so each view teardown must remove it, or a
        // receiver stays registered on the activity.
        getActivity().unregisterReceiver(receiveBroadCast);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_trace, null);
        lsitview = (PullToRefreshListView) mView.findViewById(R.id.listview1);
        // Only pulling from the end is enabled, so every refresh here is a load-more; the
        // isHeaderShown check below also lets only footer-side refreshes through.
        lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lsitview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!refreshView.isHeaderShown()) {
                    // Example: page 1 reports pageNum 3, so pulls request pages 2 and 3. The next
                    // pull finds currentPage == totalpage and falls to the else branch.
                    if (currentPage < totalpage) {
                        // Raised before the params are built so the request carries the next page
                        // number.
                        currentPage += 1;
                        showMyDialog(true, "正在获取");
                        String url = "http://service.example/rest/app/interact/intervene";
                        RequestParams params = new RequestParams();
                        params.add("currentPage",
                                String.valueOf(currentPage));
                        params.add("pageSize",
                                String.valueOf(pagesize));
                        // The filter travels as a JSON object string in the query form field, e.g.
                        // {"receiverId":"<accountId>"}, not as a field of its own.
                        HashMap<String, String> query = new HashMap<String, String>();
                        query.put("receiverId",
                                anycheckdoctorexternalApplication.getInstance().accountId);
                        Gson gson = new Gson();
                        String queryString = gson.toJson(query);

                        params.add("query", queryString);
                        RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                Gson gson = new Gson();
                                showMyDialog(false, "");
                                // TypeToken captures the generic AllResult<TraceResult> type for
                                // Gson, which a plain class literal cannot express.
                                Type classType = new TypeToken<AllResult<TraceResult>>() {
                                }.getType();
                                AllResult<TraceResult> resultObj = gson.fromJson(
                                        new String(responseBody), classType);
                                // result is the server's success flag. When it is false, msg is
                                // shown as a toast and the footer is released at once without a
                                // delay.
                                if (resultObj.result) {
                                    TraceResult result = resultObj.data;
                                    ArrayList<Tracelistbean> contents = result.getContent();
                                    if (contents != null) {
                                        // Each server item is copied field by field into a new
                                        // bean and added after the rows already shown. totalpage
                                        // and totalcount stay as set by page 1.
                                        for (int i = 0; i < contents.size(); i++) {
                                            Tracelistbean bean = new Tracelistbean();
                                            bean.setCreateTime(contents.get(i).getCreateTime());
                                            bean.setContent(contents.get(i).getContent());
                                            bean.setId(contents.get(i).getId());
                                            bean.setDoctorUsername(contents.get(i).getDoctorUsername());
                                            bean.setDoctorId(contents.get(i).getDoctorId());
                                            bean.setDoctorHeadImage(contents.get(i).getDoctorHeadImage());
                                            bean.setIsRead(contents.get(i).getIsRead());
                                            bean.setNoReplyCount(contents.get(i).getNoReplyCount());
                                            lists.add(bean);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        // Releases the footer one second after the list update. A
                                        // null content list instead ends the refresh at once and
                                        // leaves lists as it was.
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
                                            resultObj.msg, Toast.LENGTH_SHORT).show();
                                    mAdapter.notifyDataSetChanged();
                                    lsitview.onRefreshComplete();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                                  Throwable error) {
                                showMyDialog(false, "");
                                // Undoes the increment made before sending, so the next pull asks
                                // for this same page again.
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
                        // No request is made here: the footer is released after one second and a
                        // toast is shown.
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
        // Registered on the host activity for the "weifankuiflag" action only; onDestroyView
        // removes it.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weifankuiflag");
        getActivity().registerReceiver(receiveBroadCast, intentFilter);

        // The adapter gets the same lists instance plus the inner ListView that the
        // pull-to-refresh wrapper holds.
        actualListView = lsitview.getRefreshableView();
        mAdapter = new TraceListviewAdapter(anycheckdoctorexternalApplication.getInstance().mainContext, lists,
                actualListView);
        actualListView.setOnItemClickListener(this);
        actualListView.setAdapter(mAdapter);

        // The fragment's fields outlive its view, so paging is reset each time the view is
        // rebuilt.
        currentPage = 1;
        showMyDialog(true, "正在获取");
        String url = "http://service.example/rest/app/interact/intervene";
        RequestParams params = new RequestParams();
        params.add("currentPage",
                String.valueOf(currentPage));
        params.add("pageSize", String.valueOf(pagesize));
        HashMap<String, String> query = new HashMap<>();
        query.put("receiverId",
                anycheckdoctorexternalApplication.getInstance().accountId);
        Gson gson = new Gson();
        String queryString = gson.toJson(query);
        params.add("query", queryString);
        RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Gson gson = new Gson();
                showMyDialog(false, "");
                Type classType = new TypeToken<AllResult<TraceResult>>() {
                }.getType();
                AllResult<TraceResult> resultObj = gson.fromJson(new String(responseBody), classType);
                if (resultObj.result) {
                    TraceResult result = resultObj.data;
                    ArrayList<Tracelistbean> contents = result.getContent();
                    if (contents != null) {
                        // Paging totals come only from this first-page response. If content is
                        // null they keep their previous values, which is 1 for totalpage on a
                        // first load.
                        totalcount = resultObj.data.getCount();
                        totalpage = resultObj.data.getPageNum();
                        // Clearing on arrival rather than before the request keeps the old rows
                        // visible until now, and stops a rebuilt view from showing page 1 twice.
                        lists.clear();
                        for (int i = 0; i < contents.size(); i++) {
                            Tracelistbean bean = new Tracelistbean();
                            bean.setCreateTime(contents.get(i).getCreateTime());
                            bean.setContent(contents.get(i).getContent());
                            bean.setId(contents.get(i).getId());
                            bean.setDoctorUsername(contents.get(i).getDoctorUsername());
                            bean.setDoctorId(contents.get(i).getDoctorId());
                            bean.setDoctorHeadImage(contents.get(i).getDoctorHeadImage());
                            bean.setIsRead(contents.get(i).getIsRead());
                            bean.setNoReplyCount(contents.get(i).getNoReplyCount());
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
                // A failed first load only hides the dialog. totalpage keeps its previous value,
                // so on a first load later pulls send no request.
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
     * Clicks on rows have no effect in this list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Handles the broadcast registered in onCreateView. The "fankuiflag" extra carries a position,
     * and -1, the default when the extra is absent, is skipped.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("weifankuiflag")) {
                int position = intent.getIntExtra("fankuiflag", -1);
                if (position != -1) {
                    // The position is passed to the adapter unchanged. A receiver registered
                    // without a Handler runs on the main thread, so the adapter is updated there.
                    mAdapter.updateItemReplied(position);
                }
            }
        }
    }
}
