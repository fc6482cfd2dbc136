/*
 * Shows a list of people as full-width rows, each with a name, a college-class label, a role icon,
 * and either an avatar image or a coloured circle holding the last two characters of the name. The
 * read time is shown only when flag is not 0. setData copies the given list into the adapter's own
 * list and redraws. Every position reports TYPE_COURSE, which onCreateViewHolder maps to
 * CourseClassHolder. Tapping a row opens StudentDetailActivity with that person passed as a
 * serializable extra.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ReadStudentsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bind reads only 0: it hides the date. Any other value parses haveReadDate and shows it.
     */
    public int flag;//0是点一下 1是已读人员
    private LayoutInflater inflater;
    private List<PepoleProtocol> readUserProtocolList = new ArrayList<>();
    private Context context;
    /**
     * getItemViewType returns this for every position, so it is the only type onCreateViewHolder
     * ever receives.
     */
    public static final int TYPE_COURSE = 0xff02;
    /**
     * Circle backgrounds used as avatar placeholders. Bind picks one at random each time, so a
     * row's colour can change when it is rebound.
     */
    private static final int[] background = new int[]{R.drawable.student_round_one, R.drawable.student_round_two,
            R.drawable.student_round_three, R.drawable.student_round_four};


    public int state;


    public ReadStudentsRecycleAdapter(Context context, int flag) {
        this.context = context;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Copies the elements rather than keeping the caller's list, so later changes to that list do
     * not reach the adapter until setData is called again.
     */
    public void setData(List<PepoleProtocol> readUserProtocols) {
        this.readUserProtocolList.clear();
        this.readUserProtocolList.addAll(readUserProtocols);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        switch (itemType) {
            case TYPE_COURSE:
                return new CourseClassHolder(inflater.inflate(R.layout.item_contact_class_man_dian, viewGroup, false));
            default:
                break;
        }
        // Not reached while getItemViewType always returns TYPE_COURSE.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CourseClassHolder) {
            // Declared final so the click listener below can capture this row's person.
            final PepoleProtocol readUserProtocol = readUserProtocolList.get(i);
            if (readUserProtocol != null) {
                if (!TextUtils.isEmpty(readUserProtocol.name)) {

                    ((CourseClassHolder) viewHolder).tvName.setText(readUserProtocol.name);
                } else {
                    ((CourseClassHolder) viewHolder).tvName.setText("");
                }
                // With a class name present and a college name other than the text "null", the
                // label joins them, for example "Arts" and "Class 2" give "Arts-Class 2".
                // Otherwise only the college name is shown.
                if (!TextUtils.isEmpty(readUserProtocol.classesName) && !"null".equals(readUserProtocol.collegeName)) {
                    ((CourseClassHolder) viewHolder).tvClassName.setText(String.valueOf(readUserProtocol.collegeName + "-" + readUserProtocol.classesName));
                } else {
                    ((CourseClassHolder) viewHolder).tvClassName.setText(String.valueOf(readUserProtocol.collegeName));
                }

                // For flag other than 0, haveReadDate must hold a number in string form.
                // Long.parseLong throws NumberFormatException on null or non-numeric text.
                if (flag == 0) {
                    ((CourseClassHolder) viewHolder).tvDate.setVisibility(View.GONE);
                } else {
                    ((CourseClassHolder) viewHolder).tvDate.setText(TimeUtil.getTime(Long.parseLong(readUserProtocol.haveReadDate)));
                    ((CourseClassHolder) viewHolder).tvDate.setVisibility(View.VISIBLE);
                }


                // With an avatar URL, the initials text is cleared and the image is loaded over a
                // random placeholder. nextInt(4) already yields 0 to 3, so the % 4 leaves the
                // index unchanged.
                if (!TextUtils.isEmpty(readUserProtocol.avatar) && !"null".equals(readUserProtocol.avatar)) {
                    ((CourseClassHolder) viewHolder).tvUserName.setText("");
                    Glide.with(context).load(readUserProtocol.avatar).dontAnimate().placeholder(background[(new Random()).nextInt(4) % 4]).into(((CourseClassHolder) viewHolder).imageviewUser);
                } else {
                    // Cancels any Glide load still pending on this recycled view, so an earlier
                    // avatar request cannot later overwrite the placeholder set next.
                    Glide.clear(((CourseClassHolder) viewHolder).imageviewUser);
                    ((CourseClassHolder) viewHolder).imageviewUser.setImageResource(background[(new Random()).nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(readUserProtocol.name)) {
                        // Longer names are cut to their last two characters, for example "ABCD"
                        // shows "CD". Names of one or two characters are shown whole.
                        if (readUserProtocol.name.length() > 2) {
                            ((CourseClassHolder) viewHolder).tvUserName.setText(readUserProtocol.name.substring(readUserProtocol.name.length() - 2, readUserProtocol.name.length()));
                        } else {
                            ((CourseClassHolder) viewHolder).tvUserName.setText(readUserProtocol.name);
                        }
                    }

                }


                // userType 70 gets the student icon, and every other value gets the teacher icon.
                // The icon is made visible in both cases.
                if (readUserProtocol.userType == 70) {
                    ((CourseClassHolder) viewHolder).imageViewstaff.setImageResource(R.mipmap.ico_txl_student);
                    ((CourseClassHolder) viewHolder).imageViewstaff.setVisibility(View.VISIBLE);
                } else {
                    ((CourseClassHolder) viewHolder).imageViewstaff.setImageResource(R.mipmap.ico_txl_teacher);
                    ((CourseClassHolder) viewHolder).imageViewstaff.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("classManProtocol", readUserProtocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return readUserProtocolList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // Both branches return the full span count, so in a grid every item fills a whole row.
            // For example, with 2 columns each item takes 2 spans.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (getItemViewType(i) == TYPE_COURSE) {
                        return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int pos) {
        return TYPE_COURSE;
    }

    /**
     * Caches the row's views, looked up by id once when the row is inflated, so binding does not
     * search the layout again.
     */
    class CourseClassHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvClassName;
        TextView tvDate;
        TextView tvUserName;
        CircleImageView imageviewUser;

        ImageView imageViewstaff;

        public CourseClassHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvClassName = (TextView) view.findViewById(R.id.tvClassName);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            imageviewUser = (CircleImageView) view.findViewById(R.id.imageviewUser);
            imageViewstaff = (ImageView) view.findViewById(R.id.imageViewstaff);
        }
    }
}
