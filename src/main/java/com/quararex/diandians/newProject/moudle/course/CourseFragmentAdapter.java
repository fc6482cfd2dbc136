/*
 * Supplies the two pages of a course screen to a pager: position 0 is the contents fragment and
 * position 1 is the course reference material fragment. Both pages are built from the same
 * groupInfoId and courseId, which are passed in as arguments.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CourseFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The page count is the length of this array, so it must stay in step with the cases in
     * getItem.
     */
    String[] enty = {"目录", "课程参考资料"};
    String groupInfoId;
    String courseId;

    public CourseFragmentAdapter(FragmentManager fragmentManager, String groupInfoId, String courseId) {
        super(fragmentManager);
        this.groupInfoId = groupInfoId;
        this.courseId = courseId;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment, and the ids reach it only through its arguments
        // bundle.
        Bundle bundle;
        switch (position) {
            case 0:
                CourseMianMLFragment courseMianMLFragment = new CourseMianMLFragment();
                bundle = new Bundle();
                bundle.putString("groupInfoId", groupInfoId);
                bundle.putString("courseId", courseId);
                courseMianMLFragment.setArguments(bundle);
                return courseMianMLFragment;
            case 1:
                CourseKCZLFragment courseKCZLFragment = new CourseKCZLFragment();
                bundle = new Bundle();
                bundle.putString("groupInfoId", groupInfoId);
                bundle.putString("courseId", courseId);
                courseKCZLFragment.setArguments(bundle);
                return courseKCZLFragment;

        }

        // Any position other than 0 or 1 yields no page.
        return null;
    }

    @Override
    public int getCount() {
        return enty.length;
    }
}
