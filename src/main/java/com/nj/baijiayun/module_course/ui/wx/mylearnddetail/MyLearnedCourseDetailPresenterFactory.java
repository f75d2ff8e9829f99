/*
 * Dagger factory for MyLearnedCourseDetailPresenter. It holds three providers and, on each get,
 * builds the presenter with its no-argument constructor, then fills its course id, course type and
 * repository through PresenterMembersInjector.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import dagger.internal.Factory;

import com.nj.baijiayun.module_course.data.CourseRepository;

import javax.inject.Provider;

public final class MyLearnedCourseDetailPresenterFactory implements Factory<MyLearnedCourseDetailPresenter> {
    private final Provider<Integer> courseIdProvider;
    private final Provider<Integer> courseTypeProvider;
    private final Provider<CourseRepository> repositoryProvider;

    public MyLearnedCourseDetailPresenterFactory(Provider<Integer> courseIdProvider, Provider<Integer> courseTypeProvider, Provider<CourseRepository> repositoryProvider) {
        this.courseIdProvider = courseIdProvider;
        this.courseTypeProvider = courseTypeProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Nothing is cached: every call builds a new presenter and reads fresh values from all three
     * providers.
     */
    @Override
    public MyLearnedCourseDetailPresenter get() {
        return newInstance(courseIdProvider, courseTypeProvider, repositoryProvider);
    }

    public static MyLearnedCourseDetailPresenterFactory create(Provider<Integer> courseIdProvider, Provider<Integer> courseTypeProvider, Provider<CourseRepository> repositoryProvider) {
        return new MyLearnedCourseDetailPresenterFactory(courseIdProvider, courseTypeProvider, repositoryProvider);
    }

    public static MyLearnedCourseDetailPresenter newInstance(Provider<Integer> courseIdProvider, Provider<Integer> courseTypeProvider, Provider<CourseRepository> repositoryProvider) {
        // The fields are set only after the constructor returns, so the constructor cannot see
        // courseId, courseType or repository.
        MyLearnedCourseDetailPresenter instance = new MyLearnedCourseDetailPresenter();
        // The Integer from the provider is unboxed with intValue, so a provider that returns null
        // throws NullPointerException here.
        PresenterMembersInjector.injectCourseId(instance, courseIdProvider.get().intValue());
        PresenterMembersInjector.injectCourseType(instance, courseTypeProvider.get().intValue());
        PresenterMembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }
}
