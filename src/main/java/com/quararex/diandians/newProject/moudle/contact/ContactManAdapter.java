/*
 * Binds teacher or staff contacts into rows of a plain ListView adapter, filling in the name,
 * phone number and avatar. The list is changed only through refreshListContact and addListContact,
 * and getView reads from that same list. When a row has no avatar URL, it shows a random coloured
 * circle with up to two characters of the name. Tapping a row passes the contact's phone, name and
 * stuId to the ContactListener given to the constructor, but only when the phone is usable.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.contact.protocol.TeacherProtocol;
import com.quararex.diandians.newProject.utils.ViewHolder;
import com.lcodecore.tkrefreshlayout.header.progresslayout.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ContactManAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the rows in display order. Both refreshListContact and addListContact call
     * notifyDataSetChanged after changing it, so the ListView never reads it while it is stale.
     */
    private List<TeacherProtocol> arraylist = new ArrayList<>();

    private ContactListener listener;

    /**
     * Called on the UI thread from a row's click handler. The phone it receives has already been
     * checked to be non-empty and not the text "null".
     */
    public static interface ContactListener{
        public abstract void onContactListener (String phone, String name, String stuId);
    };

    /**
     * Four round drawables. Each one is used both as the default avatar and as the placeholder
     * while Glide loads a real avatar.
     */
    private static final int[] background = {R.drawable.student_round_one, R.drawable.student_round_two,
            R.drawable.student_round_three,R.drawable.student_round_four };
    /**
     * Each row shows the staff badge only when this equals "staff". Because equals is called on
     * it, it must not be null.
     */
    private String state;

    public ContactManAdapter(Context context, String state, ContactListener listener) {
        this.context = context;
        this.listener= listener;
        this.state = state;
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int i) {
        return arraylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow list order and change when rows are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null) {
            // A recycled row is reused as it is, so bindData must reset every field it touches,
            // including setting empty text and clearing any pending image.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_view, null);
        }
        CircleImageView imageViewUser = ViewHolder.find(view,R.id.imageviewUser);
        TextView tvName =  ViewHolder.find(view,R.id.tvUserName);
        TextView tvPhone = ViewHolder.find(view,R.id.tvPhone);
        TextView tvBigName = ViewHolder.find(view,R.id.tvName);
        ImageView imageViewstaff = ViewHolder.find(view,R.id.imageViewstaff);
        bindData(view, tvName,tvPhone, tvBigName, imageViewUser, position);

        if(state.equals("staff")){
            imageViewstaff.setVisibility(View.VISIBLE);
        }else{
            imageViewstaff.setVisibility(View.GONE);
        }

        return view;
    }

    public void refreshListContact(List<TeacherProtocol> arr){
        this.arraylist.clear();
        this.arraylist.addAll(arr);
        notifyDataSetChanged();
    }
    public void addListContact(List<TeacherProtocol> arr){
        this.arraylist.addAll(arr);
        notifyDataSetChanged();
    }
    private void bindData(View view, TextView tvName, TextView tvPhone, TextView tvBigName, CircleImageView imageViewUser, final int position) {
        // The position comes from the ListView, so it always falls within arraylist. A null entry
        // leaves the recycled row showing whatever it had before.
        final TeacherProtocol teacherProtocol = arraylist.get(position);
        if(teacherProtocol !=null){
            if(!TextUtils.isEmpty(teacherProtocol.name)) {
                tvName.setText(teacherProtocol.name);
                tvBigName.setText(teacherProtocol.name);
            } else {
                tvName.setText("");
                tvBigName.setText("");
            }
            if(!TextUtils.isEmpty(teacherProtocol.phone)) {
                tvPhone.setText(teacherProtocol.phone);
            } else {
                tvPhone.setText("");
            }

            // The text "null" is treated as no avatar. When there is a real URL, the short name
            // drawn over the circle is blanked so it does not cover the photo.
            if(!TextUtils.isEmpty(teacherProtocol.avatar) && !"null".equals(teacherProtocol.avatar)) {
                tvName.setText("");
                Glide.with(context).load(teacherProtocol.avatar)
                        .dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(imageViewUser);
            } else {
                // Cancels any Glide load still pending for this recycled ImageView, so an image
                // requested for an earlier row cannot land here after the fallback circle is set.
                Glide.clear(imageViewUser);
                imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                if(!TextUtils.isEmpty(teacherProtocol.name)) {
                    // Only the last two characters of the name are kept for the circle. For a
                    // three-character name such as "ABC", the circle shows "BC", while tvBigName
                    // keeps the full name.
                    if(teacherProtocol.name.length() > 2) {
                        tvName.setText(teacherProtocol.name.substring(teacherProtocol.name.length()-2, teacherProtocol.name.length()));
                    } else {
                        tvName.setText(teacherProtocol.name);
                    }
                }
            }

            // A new listener is set on every bind, replacing the one from the row's previous
            // contents. It captures this row's TeacherProtocol.
            view.setOnClickListener(v -> {
                if(null != teacherProtocol){
                    if(!TextUtils.isEmpty(teacherProtocol.phone) && !teacherProtocol.phone.equals("null")){
                        listener.onContactListener(teacherProtocol.phone, teacherProtocol.name, teacherProtocol.stuId);
                    }
                }
            });
        }

    }

}
