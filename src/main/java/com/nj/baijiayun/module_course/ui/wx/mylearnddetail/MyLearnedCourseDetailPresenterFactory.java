package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import dagger.internal.Factory;

import com.nj.baijiayun.module_course.data.CourseRepository;

import javax.inject.Provider;

/**
 * Builds the presenter field by field. Each get() reads all three providers again, so the course
 * id and type come from the providers at call time, not when the factory was made.
 */
public final class MyLearnedCourseDetailPresenterFactory implements Factory<MyLearnedCourseDetailPresenter> {
    private final Provider<Integer> courseIdProvider;
    private final Provider<Integer> courseTypeProvider;
    private final Provider<CourseRepository> repositoryProvider;

    /**
     * The order is course id, course type, repository. Swapping the two Integer providers still
     * compiles but swaps the values.
     */
    public MyLearnedCourseDetailPresenterFactory(Provider<Integer> provider, Provider<Integer> provider2, Provider<CourseRepository> provider3) {
        courseIdProvider = provider;
        courseTypeProvider = provider2;
        repositoryProvider = provider3;
    }

    @Override
    public MyLearnedCourseDetailPresenter get() {
        return newInstance(courseIdProvider, courseTypeProvider, repositoryProvider);
    }

    public static MyLearnedCourseDetailPresenterFactory create(Provider<Integer> provider, Provider<Integer> provider2, Provider<CourseRepository> provider3) {
        return new MyLearnedCourseDetailPresenterFactory(provider, provider2, provider3);
    }

    /**
     * intValue() unboxes, so an Integer provider that returns null throws NullPointerException
     * here. The three injections only set fields, so their order does not matter.
     */
    public static MyLearnedCourseDetailPresenter newInstance(Provider<Integer> provider, Provider<Integer> provider2, Provider<CourseRepository> provider3) {
        MyLearnedCourseDetailPresenter mylearnedcoursedetailpresenter = new MyLearnedCourseDetailPresenter();
        PresenterMembersInjector.injectCourseId(mylearnedcoursedetailpresenter, provider.get().intValue());
        PresenterMembersInjector.injectCourseType(mylearnedcoursedetailpresenter, provider2.get().intValue());
        PresenterMembersInjector.injectRepository(mylearnedcoursedetailpresenter, provider3.get());
        return mylearnedcoursedetailpresenter;
    }
}
