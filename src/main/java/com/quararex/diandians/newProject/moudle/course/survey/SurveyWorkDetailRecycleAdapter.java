/*
 * Shows a read-only review of questions in a RecyclerView, one card per QuestionBean. setData
 * copies the list in and triggers a full rebind. onBindViewHolder then fills each card with the
 * question number, type label and text, and picks one of two answer panels by exerciseType: the
 * student's and the correct answer text for codes other than 70, or the student's typed answer
 * plus up to three photos for 70. Question photos come from the bean's resourceMap and are loaded
 * with Glide, and tapping any thumbnail opens MNImageBrowser at that image's index. Every position
 * reports the same view type, so every card is a KJHolder.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol.QuestionBean;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

public class SurveyWorkDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every position; setData refills this same instance in place, and
     * getWorkData hands it out as is.
     */
    private List<SurveyProtocol.QuestionBean> questionBeanList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * View type ids. getItemViewType returns only TYPE_XXT, and onCreateViewHolder maps only that
     * value to a holder.
     */
    public static final int TYPE_HEAD = 0xff11;
    public static final int TYPE_XXT = 0xff10;
    public static final int TYPE_PDT = 0xff12;
    public static final int TYPE_JDT = 0xff13;
    public String title;
    private static final int[] background = {R.drawable.student_round_one, R.drawable.student_round_two,
            R.drawable.student_round_three, R.drawable.student_round_four};

    /**
     * Keeps the context for Glide and the image browser, and builds the inflater once for use in
     * onCreateViewHolder.
     */
    public SurveyWorkDetailRecycleAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the contents rather than the list reference, so a list obtained earlier from
     * getWorkData sees the change. A null argument leaves the adapter empty. The beans are shared
     * with the caller, and onBindViewHolder writes to their imgList field.
     */
    public void setData(List<SurveyProtocol.QuestionBean> datas) {
        questionBeanList.clear();
        if (datas != null) {
            questionBeanList.addAll(datas);
        }
        // Full refresh: every visible card is rebound, with no item-level change animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all positions; for example, position 0 and position 5 both give
        // TYPE_XXT, so onCreateViewHolder always takes the KJHolder case.
        return TYPE_XXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_XXT:
                // Inflates without attaching, because RecyclerView attaches the item view itself;
                // passing parent still lets the layout's own LayoutParams apply.
                return new KJHolder(inflater.inflate(R.layout.item_survey_work_detail, parent,
                        false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KJHolder) {
            // Looks up the bean for this position. The click handlers below capture it as final,
            // so a tap reads whatever lists the bean holds at the time of the tap.
            final QuestionBean questionBean = questionBeanList.get(position);
            if (questionBean!=null) {
                KJHolder viewHolder = (KJHolder) holder;
                // Numbers the card from orderNum, not from the adapter position: orderNum 3 shows
                // 第3题 even when the card is at position 0.
                viewHolder.tvTitle.setText("第" + questionBean.orderNum + "题");
                viewHolder.tvContent.setText(String.valueOf(questionBean.describe));

                // Maps the numeric exercise type to its label and picks a panel. Codes 10, 20 and
                // 30 (single choice, multiple choice, true/false) show relateReslute, and 70
                // (short answer) shows linReslute. Any other code sets neither, so a recycled card
                // keeps the label and panels from its previous binding.
                switch (questionBean.exerciseType) {
                    case 10:
                        viewHolder.tvType.setText("【单选题】");
                        viewHolder.relateReslute.setVisibility(View.VISIBLE);
                        viewHolder.linReslute.setVisibility(View.GONE);
                        break;
                    case 20:
                        viewHolder.tvType.setText("【多选题】");
                        viewHolder.relateReslute.setVisibility(View.VISIBLE);
                        viewHolder.linReslute.setVisibility(View.GONE);
                        break;
                    case 30:
                        viewHolder.tvType.setText("【判断题】");
                        viewHolder.relateReslute.setVisibility(View.VISIBLE);
                        viewHolder.linReslute.setVisibility(View.GONE);
                        break;
                    case 70:
                        viewHolder.tvType.setText("【简答题】");
                        viewHolder.relateReslute.setVisibility(View.GONE);
                        viewHolder.linReslute.setVisibility(View.VISIBLE);
                        break;
                }
                // Choice and true/false questions show plain answer text and always hide the
                // student photo strip. Only code 70 reads stuImgList or tvStuJDAnswer.
                if (questionBean.exerciseType!=70) {
                    viewHolder.tvStuAnswer.setText(questionBean.stuAnswer);
                    viewHolder.tvCorrectAnswer.setText(questionBean.correctAnswer);
                    viewHolder.resluePhoto.setVisibility(View.GONE);
                }else {
                    viewHolder.tvStuJDAnswer.setText(questionBean.stuAnswer);
                    // The student photo panel appears only for a non-empty list. Sizes 1 to 3 each
                    // fill that many slots and hide the rest; for example, two URLs load into
                    // slots one and two, and slot three goes GONE. A list longer than three
                    // matches no branch, so the slots keep their state from the last binding while
                    // the panel is shown.
                    if (questionBean.stuImgList != null && questionBean.stuImgList.size() > 0) {
                        if (questionBean.stuImgList.size() == 1) {
                            // Each URL has BKConstant.appendUrl appended before loading. The
                            // placeholder shows until the image arrives, and dontAnimate skips
                            // Glide's crossfade so that reused views switch images at once.
                            Glide.with(context)
                                    .load(questionBean.stuImgList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(viewHolder.imageViewOnereslue);
                            viewHolder.imageViewOnereslue.setVisibility(View.VISIBLE);
                            viewHolder.imageViewTworeslue.setVisibility(View.GONE);
                            viewHolder.imageViewThreereslue.setVisibility(View.GONE);
                        }
                        if (questionBean.stuImgList.size() == 2) {
                            Glide.with(context)
                                    .load(questionBean.stuImgList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(viewHolder.imageViewOnereslue);
                            Glide.with(context)
                                    .load(questionBean.stuImgList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(viewHolder.imageViewTworeslue);
                            viewHolder.imageViewOnereslue.setVisibility(View.VISIBLE);
                            viewHolder.imageViewTworeslue.setVisibility(View.VISIBLE);
                            viewHolder.imageViewThreereslue.setVisibility(View.GONE);
                        }
                        if (questionBean.stuImgList.size() == 3) {
                            Glide.with(context)
                                    .load(questionBean.stuImgList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(viewHolder.imageViewOnereslue);
                            Glide.with(context)
                                    .load(questionBean.stuImgList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(viewHolder.imageViewTworeslue);
                            Glide.with(context)
                                    .load(questionBean.stuImgList.get(2) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(viewHolder.imageViewThreereslue);
                            viewHolder.imageViewOnereslue.setVisibility(View.VISIBLE);
                            viewHolder.imageViewTworeslue.setVisibility(View.VISIBLE);
                            viewHolder.imageViewThreereslue.setVisibility(View.VISIBLE);
                        }
                        viewHolder.resluePhoto.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.resluePhoto.setVisibility(View.GONE);
                    }

                    // Tap handlers pass the slot's index (0, 1 or 2) and the whole stuImgList to
                    // the browser, so the browser gets the URLs without appendUrl. They are set
                    // again on every bind, which replaces the handlers left from the card's
                    // previous item.
                    viewHolder.imageViewOnereslue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewOnereslue, 0, 0,
                                    questionBean.stuImgList);
                        }
                    });

                    viewHolder.imageViewTworeslue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewTworeslue, 1, 0,
                                    questionBean.stuImgList);
                        }
                    });

                    viewHolder.imageViewThreereslue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewThreereslue, 2, 0,
                                    questionBean.stuImgList);
                        }
                    });
                }

                //题目图片
                questionBean.imgList = new ArrayList<>();
                // imgList is rebuilt from resourceMap on every bind, which discards anything
                // stored in it before. Photo order follows the map's iteration order. A null
                // resourceMap leaves the list empty, which hides linPhoto below.
                if (questionBean.resourceMap != null) {
                    for (String value : questionBean.resourceMap.values()) {
                        questionBean.imgList.add(value);
                    }
                }
                // Uses the same slot rules as the student photos: one to three URLs fill the slots
                // in order, an empty list hides linPhoto, and more than three leaves the slots as
                // the recycled view had them.
                if (questionBean.imgList != null && questionBean.imgList.size() > 0) {
                    if (questionBean.imgList.size() == 1) {
                        Glide.with(context)
                                .load(questionBean.imgList.get(0)+ BKConstant.appendUrl)
                                .dontAnimate()
                                .placeholder(R.mipmap.no_image_list)
                                .into(viewHolder.imageViewOne);
                        viewHolder.imageViewOne.setVisibility(View.VISIBLE);
                        viewHolder.imageViewTwo.setVisibility(View.GONE);
                        viewHolder.imageViewThree.setVisibility(View.GONE);
                    }
                    if (questionBean.imgList.size() == 2) {
                        Glide.with(context)
                                .load(questionBean.imgList.get(0)+ BKConstant.appendUrl)
                                .dontAnimate()
                                .placeholder(R.mipmap.no_image_list)
                                .into(viewHolder.imageViewOne);
                        Glide.with(context)
                                .load(questionBean.imgList.get(1)+ BKConstant.appendUrl)
                                .dontAnimate()
                                .placeholder(R.mipmap.no_image_list)
                                .into(viewHolder.imageViewTwo);
                        viewHolder.imageViewOne.setVisibility(View.VISIBLE);
                        viewHolder.imageViewTwo.setVisibility(View.VISIBLE);
                        viewHolder.imageViewThree.setVisibility(View.GONE);
                    }
                    if (questionBean.imgList.size() == 3) {
                        Glide.with(context)
                                .load(questionBean.imgList.get(0)+ BKConstant.appendUrl)
                                .dontAnimate()
                                .placeholder(R.mipmap.no_image_list)
                                .into(viewHolder.imageViewOne);
                        Glide.with(context)
                                .load(questionBean.imgList.get(1)+ BKConstant.appendUrl)
                                .dontAnimate()
                                .placeholder(R.mipmap.no_image_list)
                                .into(viewHolder.imageViewTwo);
                        Glide.with(context)
                                .load(questionBean.imgList.get(2)+ BKConstant.appendUrl)
                                .dontAnimate()
                                .placeholder(R.mipmap.no_image_list)
                                .into(viewHolder.imageViewThree);
                        viewHolder.imageViewOne.setVisibility(View.VISIBLE);
                        viewHolder.imageViewTwo.setVisibility(View.VISIBLE);
                        viewHolder.imageViewThree.setVisibility(View.VISIBLE);
                    }
                    viewHolder.linPhoto.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.linPhoto.setVisibility(View.GONE);
                }
            }

            // These question-photo handlers are set on every KJHolder bind, after the bean branch.
            // Each opens the browser at index 0, 1 or 2 over imgList as it stands when tapped.
            final KJHolder holder1 = (KJHolder) holder;
            holder1.imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewOne, 0, 0,
                            questionBean.imgList);

                }
            });

            holder1.imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewTwo, 1, 0,
                            questionBean.imgList);
                }
            });

            holder1.imageViewThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewThree, 2, 0,
                            questionBean.imgList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the backing list, so a null entry still takes a position; its card is
        // bound without any of its views being updated.
        return questionBeanList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A span lookup is installed only when the layout manager is a GridLayoutManager; with any
        // other manager, nothing changes.
        super.onAttachedToRecyclerView(recyclerView);
        // Reads the manager at attach time, so it has to be set on the RecyclerView before this
        // adapter. A manager set later does not receive the span lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Every branch returns the full span count, so each card fills a whole row; with 3
            // spans, every position gets span size 3.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_HEAD) {
                        return gridManager.getSpanCount();
                    } else if (getItemViewType(position) == TYPE_XXT) {
                        return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Caches the title TextView of a header row layout.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HeadHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Holder for the single card layout this adapter inflates. Views are looked up once here, so
     * binding does no findViewById. Fields ending in reslue or Reslute belong to the answer area,
     * and the others to the question text and question photos.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        TextView tvType;
        TextView tvStuAnswer;
        TextView tvCorrectAnswer;
        TextView tvStuJDAnswer;
        /**
         * Holds the student photo slots; shown only for code 70 with a non-empty stuImgList.
         */
        LinearLayout resluePhoto;
        /**
         * Short-answer panel, made visible for code 70.
         */
        LinearLayout linReslute;
        /**
         * Answer-text panel, made visible for codes 10, 20 and 30.
         */
        LinearLayout relateReslute;
        ImageView imageViewOnereslue;
        ImageView imageViewTworeslue;
        ImageView imageViewThreereslue;
        public KJHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout) itemView.findViewById(R.id.linPhoto);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvStuAnswer = (TextView) itemView.findViewById(R.id.tvStuAnswer);
            tvCorrectAnswer = (TextView) itemView.findViewById(R.id.tvCorrectAnswer);
            tvStuJDAnswer = (TextView) itemView.findViewById(R.id.tvStuJDAnswer);
            resluePhoto = (LinearLayout) itemView.findViewById(R.id.resluePhoto);
            linReslute = (LinearLayout) itemView.findViewById(R.id.linReslute);
            relateReslute = (LinearLayout) itemView.findViewById(R.id.relateReslute);
            imageViewOnereslue = (ImageView) itemView.findViewById(R.id.imageViewOnereslue);
            imageViewTworeslue = (ImageView) itemView.findViewById(R.id.imageViewTworeslue);
            imageViewThreereslue = (ImageView) itemView.findViewById(R.id.imageViewThreereslue);
        }
    }

    /**
     * Caches the views of a question card with text, three photo slots and the imageZQ/linZQ and
     * imageCW/linCW pairs.
     */
    class PDTHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        ImageView imageZQ;
        ImageView imageCW;
        LinearLayout linCW;
        LinearLayout linZQ;

        public PDTHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout) itemView.findViewById(R.id.linPhoto);
            imageZQ = (ImageView) itemView.findViewById(R.id.imageZQ);
            imageCW = (ImageView) itemView.findViewById(R.id.imageCW);
            linCW = (LinearLayout) itemView.findViewById(R.id.linCW);
            linZQ = (LinearLayout) itemView.findViewById(R.id.linZQ);
        }
    }

    /**
     * Caches the views of an editable card: an EditText for input, plus three add and three delete
     * image slots next to the three photo slots.
     */
    class JDTHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        EditText etContent;
        ImageView imageViewAddOne;
        ImageView imageViewAddTwo;
        ImageView imageViewAddThree;
        ImageView imageViewDeleteOne;
        ImageView imageViewDeleteTwo;
        ImageView imageViewDeleteThree;

        public JDTHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout) itemView.findViewById(R.id.linPhoto);
            etContent = (EditText) itemView.findViewById(R.id.etContent);
            imageViewAddOne = (ImageView) itemView.findViewById(R.id.imageViewAddOne);
            imageViewAddTwo = (ImageView) itemView.findViewById(R.id.imageViewAddTwo);
            imageViewAddThree = (ImageView) itemView.findViewById(R.id.imageViewAddThree);
            imageViewDeleteOne = (ImageView) itemView.findViewById(R.id.imageViewDeleteOne);
            imageViewDeleteTwo = (ImageView) itemView.findViewById(R.id.imageViewDeleteTwo);
            imageViewDeleteThree = (ImageView) itemView.findViewById(R.id.imageViewDeleteThree);
        }
    }

    /**
     * Callback registered by the host screen; it stays null until setOnAddPhotoInterface is
     * called.
     */
    public OnAddPhotoInterface mOnAddPhotoInterface;

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setOnAddPhotoInterface(OnAddPhotoInterface onAddPhotoInterface) {
        this.mOnAddPhotoInterface = onAddPhotoInterface;
    }

    public interface OnAddPhotoInterface {
        /**
         * Receives the bean, three photo views, three add-button views and an int named file, so
         * the implementer can update those slots directly.
         */
        public void onAddPhoto(QuestionBean questionBean, ImageView imageViewOne,
                               ImageView imageViewTwo, ImageView imageViewThree, ImageView imageViewAddOne,
                               ImageView imageViewAddTwo, ImageView imageViewAddThree, int file);
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it reach the screen only
     * after a later notify call, and the next setData clears it in place.
     */
    public List<SurveyProtocol.QuestionBean> getWorkData() {
        return questionBeanList;
    }
}
