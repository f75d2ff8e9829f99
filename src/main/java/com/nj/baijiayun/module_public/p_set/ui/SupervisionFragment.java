/*
 * Fetches the supervision list from UserAuthApi when its data is initialised and shows it in a
 * two-line ListView, with the title over the content. The request is subscribed on io and observed
 * on the main thread. Its Disposable is kept so that onDestroyView can cancel it. Until an adapter
 * with items is set, the ListView shows emptyText, which on failure also carries the error
 * message.
 */
package com.nj.baijiayun.module_public.p_set.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.UserAuthApi;
import com.nj.baijiayun.module_public.p_set.bean.response.SupervisionListRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists the parental supervision items (title and content) of the logged-in user.
 */
public class SupervisionFragment extends BaseAppFragment {
    private ListView listView;
    private TextView emptyText;
    /**
     * Set in onSubscribe; it stays null if initData never ran, which is why onDestroyView checks
     * for null.
     */
    private Disposable request;

    @Override
    protected int getLayoutId() {
        return R.layout.p_set_fragment_supervision;
    }

    @Override
    protected void initView(View view) {
        listView = view.findViewById(R.id.lv_supervision);
        emptyText = view.findViewById(R.id.tv_empty);
        listView.setEmptyView(emptyText);
    }

    @Override
    public void initData() {
        BaseApp.getInstance().getRetrofit().create(UserAuthApi.class).getSupervisionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SupervisionListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept before the call is handed on to the base observer, so that
                        // onDestroyView can cancel this request.
                        request = d;
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onPreRequest() {
                        showLoadV();
                    }

                    @Override
                    public void onSuccess(SupervisionListRes res) {
                        closeLoadV();
                        // The field id android.R.id.text1 is passed because the root of
                        // simple_list_item_2 is not a TextView; without it, ArrayAdapter throws
                        // when it builds a row.
                        listView.setAdapter(new ArrayAdapter<SupervisionListRes.Item>(getActivity(),
                                android.R.layout.simple_list_item_2, android.R.id.text1, res.getData()) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // super.getView inflates or reuses the row and writes the item's
                                // toString into text1; the next two lines overwrite that text with
                                // the title and add the content in text2.
                                View item = super.getView(position, convertView, parent);
                                ((TextView) item.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                                ((TextView) item.findViewById(android.R.id.text2)).setText(getItem(position).getContent());
                                return item;
                            }
                        });
                    }

                    @Override
                    public void onFail(Exception e) {
                        closeLoadV();
                        showToastMsg(e.getMessage());
                        // The empty view is what shows when no list arrived, so the error stays
                        // visible after the toast is gone.
                        emptyText.setText(e.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // A list that arrives after the page is gone is dropped.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
