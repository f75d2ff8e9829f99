/*
 * Shows the course list for one course type. initView reads the argument and sets up the list and
 * its tap handler, initData fetches the list straight from CourseRepository without a presenter,
 * and onDestroyView cancels that fetch. Results are appended to the adapter on the main thread;
 * gateway failures and network errors both become toasts through the host activity.
 */
package com.nj.baijiayun.module_main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_course.data.CourseBean;
import com.nj.baijiayun.module_course.data.CourseRepository;
import com.nj.baijiayun.module_main.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The courses of the "courseType" argument; a tap opens the course for learning.
 */
public class CourseListFragment extends BaseAppFragment {
    private int courseType;
    private ArrayAdapter<CourseBean> adapter;
    private Disposable request;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_course_list;
    }

    @Override
    protected void initView(View view) {
        // Missing arguments and a missing key both give type 0.
        courseType = getArguments() == null ? 0 : getArguments().getInt("courseType");
        adapter = new ArrayAdapter<CourseBean>(view.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter fills text1 from toString(), so both lines are overwritten here
                // with the title and the teacher.
                View item = super.getView(position, convertView, parent);
                ((TextView) item.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((TextView) item.findViewById(android.R.id.text2)).setText(getItem(position).getTeacher());
                return item;
            }
        };
        ListView listView = view.findViewById(R.id.lv_course);
        listView.setAdapter(adapter);
        // The detail screen receives the tapped course's id and this list's type, which it passes
        // on to the face sign-in.
        listView.setOnItemClickListener((parent, v, position, id) -> ARouter.getInstance().build("/course/my_learned_detail")
                .withInt("courseId", adapter.getItem(position).getId()).withInt("courseType", courseType).navigation());
    }

    @Override
    public void initData() {
        request = new CourseRepository().getCourseList(courseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if ("ok".equals(response.getResult())) {
                        adapter.addAll(response.getData());
                    } else {
                        showToastMsg(response.getMsg());
                    }
                }, e -> showToastMsg(e.getMessage()));
    }

    @Override
    public void onDestroyView() {
        // request is set in initData, which always runs after initView in onViewCreated. Disposing
        // it stops a late response from reaching the adapter of a view that is gone.
        request.dispose();
        super.onDestroyView();
    }
}
