/*
 * Binds a list of announcement records into a RecyclerView, with one card per record plus a single
 * footer row whose type depends on whether more pages may follow. The owner passes a whole
 * replacement list through setData, which copies it into the adapter's own list and refreshes.
 * getItemViewType then chooses between a card and the footer for each position. onBindViewHolder
 * fills each card and wires click handlers that open a profile screen, an edit screen, a detail
 * screen or an image browser. The flag given at construction turns on the recipient count line,
 * and the screen width sets the size of the three photo tiles.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GetAnnoListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context; //上下文
    /**
     * The adapter owns this list; setData clears and refills it from the caller's list, so later
     * changes to the caller's list object do not reach the adapter until setData is called again.
     */
    private List<AnnonProtocol> annonProtocolList = new ArrayList<>();

    /**
     * Chooses the footer type: true shows the load-more layout, false the no-more layout; setData
     * forces it to false whenever the list is empty.
     */
    private boolean isLoadMore = false;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and the span
     * lookup; they only need to differ from one another.
     */
    public static final int TYPE_ANNO = 0xFF02;
    public static final int TYPE_NOMORE = 0xFF04;
    public static final int TYPE_MORE = 0x0F03;

    private LayoutInflater inflater;

    /**
     * A value of 1 shows the 'sent to N people' line on each card; any other value hides it.
     */
    private int flag = 0;

    /**
     * Width in pixels from which ItemHolder works out the photo tile size.
     */
    private int width;


    public GetAnnoListRecycleAdapter(Context context, int flag, int width) {
        this.context = context;
        this.flag = flag;
        this.width = width;
        //通过context上下文得到LayoutInfater对象
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents rather than appending, so callers pass the full accumulated list each
     * time; with 12 records and isLoadPage true, getItemCount becomes 13 and position 12 shows the
     * load-more footer.
     */
    public void setData(boolean isLoadPage, List<AnnonProtocol> annonProtocolList) {
        this.isLoadMore = isLoadPage;
        //清空
        this.annonProtocolList.clear();
        //设置数据
        this.annonProtocolList.addAll(annonProtocolList);
        // An empty list never shows the load-more footer, only the no-more one.
        if (this.annonProtocolList.size() == 0) {
            this.isLoadMore = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown view type; getItemViewType only produces the three codes
        // handled here.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_ANNO: {

                vh = new ItemHolder(inflater.inflate(R.layout.item_annon, parent, false));

                break;
            }
            case TYPE_NOMORE: {
                vh = new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
            }

            case TYPE_MORE: {
                vh = new MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            }
        }
        return vh;
    }

    /**
     * Avatar placeholders; an index from 0 to 3 is drawn at random on each bind, so the same card
     * can show a different placeholder after scrolling.
     */
    private static final int[] background = new int[]{
            R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderS, int position) {

        if (holderS instanceof ItemHolder) {

            // Only the card at position 0 shows the divider view.
            if (position == 0) {
                ((ItemHolder) holderS).lineView.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holderS).lineView.setVisibility(View.GONE);
            }

            final AnnonProtocol annonProtocol = annonProtocolList.get(position);

            if (annonProtocol != null) {

                // Sent records hide the edit control; unsent ones keep it visible so they can be
                // reopened for editing.
                if (annonProtocol.send) {
                    //已经发送给指定人
                    ((ItemHolder) holderS).linAonnEdite.setVisibility(View.GONE);
                } else {
                    //可编辑
                    ((ItemHolder) holderS).linAonnEdite.setVisibility(View.VISIBLE);
                }

                // With no usable avatar URL (empty or the literal text "null"), any pending Glide
                // load on the recycled view is cleared first so it cannot overwrite the
                // placeholder. The name overlay then shows at most the last two characters: a
                // four-character name shows its third and fourth characters, and a two-character
                // name shows in full.
                if (TextUtils.isEmpty(annonProtocol.fromUserAvatar) || "null" .equals(annonProtocol.fromUserAvatar)) {
                    Glide.clear(((ItemHolder) holderS).imageViewUser);
                    ((ItemHolder) holderS).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(annonProtocol.fromUserName)) {
                        if (annonProtocol.fromUserName.length() > 2) {
                            ((ItemHolder) holderS).tvUserName.setText(annonProtocol.fromUserName.substring(annonProtocol.fromUserName.length() - 2, annonProtocol.fromUserName.length()));
                        } else
                            ((ItemHolder) holderS).tvUserName.setText(annonProtocol.fromUserName);
                    }
                } else {
                    // With an avatar URL the overlay text is blanked so it does not cover the
                    // loaded image.
                    Glide.with(context).load(annonProtocol.fromUserAvatar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((ItemHolder) holderS).imageViewUser);
                    ((ItemHolder) holderS).tvUserName.setText("");
                }

                ((ItemHolder) holderS).tvName.setText(String.valueOf(annonProtocol.fromUserName));
                ((ItemHolder) holderS).tvContent.setText(String.valueOf(annonProtocol.content));


                // Shows the college alone when the class name is empty or the college name is the
                // literal "null"; otherwise it shows 'college-class'.
                if (TextUtils.isEmpty(annonProtocol.fromClassesName) || "null" .equals(annonProtocol.fromCollegeName)) {
                    ((ItemHolder) holderS).tvClassName.setText(String.valueOf(annonProtocol.fromCollegeName));
                } else {
                    ((ItemHolder) holderS).tvClassName.setText(String.valueOf(annonProtocol.fromCollegeName + "-" + annonProtocol.fromClassesName));
                }

                // A comment count of zero hides the label instead of showing zero.
                if (annonProtocol.assessTotal == 0) {
                    ((ItemHolder) holderS).tvAccessCount.setVisibility(View.GONE);
                } else {
                    ((ItemHolder) holderS).tvAccessCount.setVisibility(View.VISIBLE);
                    ((ItemHolder) holderS).tvAccessCount.setText(annonProtocol.assessTotal + "评论");
                }

                // The recipient count line appears only on cards built with flag 1.
                if (flag == 1) {
                    //我发出的点
                    ((ItemHolder) holderS).tvSendUser.setVisibility(View.VISIBLE);
                    ((ItemHolder) holderS).tvSendUser.setText("发送给" + annonProtocol.sendUserTotal + "人");

                } else {
                    ((ItemHolder) holderS).tvSendUser.setVisibility(View.GONE);
                }

                // sendTime is a string that is parsed as a long and formatted by TimeUtil; null or
                // the text "null" falls back to a fixed 'one minute ago' label, and non-numeric
                // text makes parseLong throw NumberFormatException.
                if (annonProtocol.sendTime != null && !annonProtocol.sendTime.equals("null")) {
                    ((ItemHolder) holderS).tvDate.setText(TimeUtil.getTime(Long.parseLong(annonProtocol.sendTime)));
                } else {
                    ((ItemHolder) holderS).tvDate.setText("1分钟前");
                }

                // Thumbnails load from each fileSrc with BKConstant.appendUrl added. A list of
                // size 1, 2 or 3 makes that many tiles visible and hides the rest, and the photo
                // row is hidden when the list is null or empty.
                if (annonProtocol.announcementFileDomainList != null && annonProtocol.announcementFileDomainList.size() > 0) {
                    if (annonProtocol.announcementFileDomainList.size() == 1) {
                        Glide.with(context).load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((ItemHolder) holderS).imageViewOne);
                        ((ItemHolder) holderS).imageViewOne.setVisibility(View.VISIBLE);
                        ((ItemHolder) holderS).imageViewTwo.setVisibility(View.GONE);
                        ((ItemHolder) holderS).imageViewThree.setVisibility(View.GONE);
                    }
                    if (annonProtocol.announcementFileDomainList.size() == 2) {
                        Glide.with(context).load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((ItemHolder) holderS).imageViewOne);
                        Glide.with(context).load(annonProtocol.announcementFileDomainList.get(1).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((ItemHolder) holderS).imageViewTwo);
                        ((ItemHolder) holderS).imageViewOne.setVisibility(View.VISIBLE);
                        ((ItemHolder) holderS).imageViewTwo.setVisibility(View.VISIBLE);
                        ((ItemHolder) holderS).imageViewThree.setVisibility(View.GONE);
                    }
                    if (annonProtocol.announcementFileDomainList.size() == 3) {
                        Glide.with(context).load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((ItemHolder) holderS).imageViewOne);
                        Glide.with(context).load(annonProtocol.announcementFileDomainList.get(1).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((ItemHolder) holderS).imageViewTwo);
                        Glide.with(context).load(annonProtocol.announcementFileDomainList.get(2).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((ItemHolder) holderS).imageViewThree);
                        ((ItemHolder) holderS).imageViewOne.setVisibility(View.VISIBLE);
                        ((ItemHolder) holderS).imageViewTwo.setVisibility(View.VISIBLE);
                        ((ItemHolder) holderS).imageViewThree.setVisibility(View.VISIBLE);
                    }
                    ((ItemHolder) holderS).linPhoto.setVisibility(View.VISIBLE);
                } else {
                    ((ItemHolder) holderS).linPhoto.setVisibility(View.GONE);
                }
            }


            // User type 70 gets the student badge; any other type gets the teacher badge.
            if (annonProtocol.fromUserType == 70) {
                ((ItemHolder) holderS).imageViewstaff.setImageResource(R.mipmap.ico_txl_student);
                ((ItemHolder) holderS).imageViewstaff.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holderS).imageViewstaff.setImageResource(R.mipmap.ico_txl_teacher);
                ((ItemHolder) holderS).imageViewstaff.setVisibility(View.VISIBLE);
            }

            ((ItemHolder) holderS).imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies the sender fields into a PepoleProtocol so StudentDetailActivity can
                    // show the sender's profile from the serializable bundle extra.
                    PepoleProtocol classManProtocol = new PepoleProtocol();
                    classManProtocol.classesName = annonProtocol.fromClassesName;
                    classManProtocol.userId = annonProtocol.fromUserId;
                    classManProtocol.name = annonProtocol.fromUserName;
                    classManProtocol.collegeName = annonProtocol.fromCollegeName;
                    classManProtocol.avatar = annonProtocol.fromUserAvatar;
                    classManProtocol.phone = annonProtocol.fromUserPhone;
                    classManProtocol.profName = annonProtocol.fromProfName;
                    classManProtocol.userType = annonProtocol.fromUserType;
                    classManProtocol.sex = annonProtocol.fromUserSex;
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("classManProtocol", classManProtocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            ((ItemHolder) holderS).linAonnEdite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is set on every bind, but only unsent records open the editor,
                    // with the "update" extra set to true.
                    if (!annonProtocol.send) {

                        //未发送
                        Intent intent = new Intent(context, AddDianActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("annonProtocol", annonProtocol);
                        intent.putExtras(bundle);
                        intent.putExtra("update", true);
                        context.startActivity(intent);

                    }
                }
            });

            ((ItemHolder) holderS).imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The browser receives the plain fileSrc URLs without the thumbnail suffix;
                    // the index argument picks which image opens first, 0 here and 1 or 2 for the
                    // other tiles.
                    ArrayList<String> photoUrlList = new ArrayList<>();
                    for (AnnonProtocol.AnnoFile annoFile : annonProtocol.announcementFileDomainList) {
                        photoUrlList.add(annoFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((ItemHolder) holderS).imageViewOne, 0, 0, photoUrlList);
                }
            });

            ((ItemHolder) holderS).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<String> photoUrlList = new ArrayList<>();
                    for (AnnonProtocol.AnnoFile annoFile : annonProtocol.announcementFileDomainList) {
                        photoUrlList.add(annoFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((ItemHolder) holderS).imageViewTwo, 1, 0, photoUrlList);
                }
            });
            ((ItemHolder) holderS).imageViewThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<String> photoUrlList = new ArrayList<>();
                    for (AnnonProtocol.AnnoFile annoFile : annonProtocol.announcementFileDomainList) {
                        photoUrlList.add(annoFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((ItemHolder) holderS).imageViewThree, 2, 0, photoUrlList);
                }
            });

            // Tapping the card routes by state: sent records open the detail screen, and unsent
            // ones open the same edit flow as the edit control.
            holderS.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (annonProtocol.send) {

                        Intent intent = new Intent(context, DianDeatilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("annonProtocol", annonProtocol);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, AddDianActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("annonProtocol", annonProtocol);
                        intent.putExtras(bundle);
                        intent.putExtra("update", true);
                        context.startActivity(intent);
                    }

                }
            });
        } else if (holderS instanceof NOMoreHolder) {

            // The no-more message appears only once at least six records are listed, so a shorter
            // list ends without it.
            if (annonProtocolList.size() >= 6) {

                ((NOMoreHolder) holderS).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holderS).goods_recover_sorry.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // There is always one extra row for the footer, so an empty list still has one item.
        return annonProtocolList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions at or past the data size are the footer.
        if (position >= annonProtocolList.size()) {
            if (isLoadMore) {
                return TYPE_MORE;
            } else {
                return TYPE_NOMORE;
            }
        } else {
            return TYPE_ANNO;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Every type spans the full width, so even in the two-column grid set by
        // MyAcceptDianFragment each card and the footer take a whole row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_MORE:
                            return gridManager.getSpanCount(); // 底部item占一行
                        case TYPE_ANNO:
                            return gridManager.getSpanCount();

                        case TYPE_NOMORE:
                            return gridManager.getSpanCount(); // 底部item占一行
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Holds a card's views; the constructor also makes the three photo tiles square, sized from
     * the adapter width.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout linAonnEdite;
        LinearLayout linPhoto;
        RelativeLayout relateUser;
        CircleImageView imageViewUser;
        TextView tvUserName;
        TextView tvName;
        TextView tvContent;
        TextView tvAccessCount;
        TextView tvDate;
        TextView tvSendUser;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        TextView tvClassName;
        ImageView imageViewSelect;
        ImageView imageViewstaff;
        View lineView;

        public ItemHolder(View itemView) {
            super(itemView);
            linAonnEdite = (LinearLayout) itemView.findViewById(R.id.linAonnEdite);
            linPhoto = (LinearLayout) itemView.findViewById(R.id.linPhoto);
            relateUser = (RelativeLayout) itemView.findViewById(R.id.relateUser);
            imageViewUser = (CircleImageView) itemView.findViewById(R.id.imageViewUser);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvAccessCount = (TextView) itemView.findViewById(R.id.tvAccessCount);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvSendUser = (TextView) itemView.findViewById(R.id.tvSendUser);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            imageViewstaff = (ImageView) itemView.findViewById(R.id.imageViewstaff);
            lineView = itemView.findViewById(R.id.lineView);

            ViewGroup.LayoutParams layoutParams = imageViewOne.getLayoutParams();
            // The three tiles share the width left after 50dp of spacing: if width is 1080 and
            // dip2px returns 150, each tile is (1080 - 150) / 3 = 310 pixels wide and tall.
            layoutParams.width = (width - DisplayUtil.dip2px(context, 50.0F)) / 3;
            layoutParams.height = layoutParams.width;
            imageViewOne.setLayoutParams(layoutParams);
            // The same LayoutParams object is set on all three tiles, so they keep the same size.
            imageViewTwo.setLayoutParams(layoutParams);
            imageViewThree.setLayoutParams(layoutParams);
        }
    }

    /**
     * Footer used when more pages may follow; it binds nothing.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer used at the end of the list; onBindViewHolder shows or hides its message view
     * according to list size.
     */
    private class NOMoreHolder extends RecyclerView.ViewHolder {

        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = (LinearLayout) itemView.findViewById(R.id.goods_recover_sorry);
        }
    }
}
