/*
 * Shows a titled survey as a scrolling list with one header row followed by one row per question,
 * and records the student's answers back into the question objects. setData loads the title and
 * questions and prepares unselected options. RecyclerView then drives getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder, and the view type taken from each
 * question's exerciseType picks a choice row, a true/false row or a free-text row with photo
 * slots. Option callbacks, click listeners and a text watcher write answers straight into the
 * shared QuestionBean objects, and getWorkData returns that same list so the answers can be read.
 * Photo add and delete taps are forwarded to the listener given to setOnAddPhotoInterface, which
 * must be set before any such tap.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.quararex.diandians.newProject.moudle.course.survey.protocol.OptionsProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol.QuestionBean;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter position 0 is always the header, and position n (n ≥ 1) is questionBeanList index n - 1.
 * Every method that turns a position into a question subtracts one for this reason, and
 * getItemCount adds one back.
 */
public class SurveyWorkRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and in the
     * span lookup. Position 0 always gets TYPE_HEAD, and the other three are chosen from a
     * question's exerciseType, so each code must stay distinct from the others.
     */
    public static final int TYPE_XXT = 0xFF10;
    public static final int TYPE_HEAD = 0xFF11;
    public static final int TYPE_PDT = 0xFF12;
    public static final int TYPE_JDT = 0xFF13;
    /**
     * Holds the same QuestionBean objects the caller passed to setData, not copies, so answers
     * written while the user works also appear in the caller's objects. The list is final in
     * practice: setData only clears and refills it, which keeps the reference returned by
     * getWorkData valid.
     */
    private List<QuestionBean> questionBeanList = new ArrayList<>();
    /**
     * Stays null until setOnAddPhotoInterface is called. The add and delete click listeners in the
     * free-text row call it without a null check, so it must be set before those rows can be
     * tapped.
     */
    public OnAddPhotoInterface mOnAddPhotoInterface;
    /**
     * Used to build the inflater, the 8-column option grid, the Glide requests and the image
     * browser calls, so it must stay valid for as long as rows are bound.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Text for the header row. It is only written to the header when non-null, so a null title
     * leaves the header's TextView as it was.
     */
    public String title;
    private static final int[] background =
    {
        R.drawable.student_round_one,
        R.drawable.student_round_two,
        R.drawable.student_round_three,
        R.drawable.student_round_four
    };

    /**
     * The inflater is created once from the context and reused by onCreateViewHolder for every row
     * layout.
     */
    public SurveyWorkRecycleAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole content and redraws it. The list is cleared before copying, so repeated
     * calls never append, and a null list leaves only the header row. For every question with at
     * least one option, a fresh optionList is built with one unselected OptionsProtocol per option
     * string, in the same order. For example, options ["A","B"] give two entries with isSeleced
     * false, which discards any earlier selection. Questions with null or empty options keep
     * whatever optionList they already had.
     */
    public void setData(String title, List<QuestionBean> list)
    {
        this.title = title;
        questionBeanList.clear();
        if(list != null)
        {
            questionBeanList.addAll(list);
            for(QuestionBean question:list)
            {
                if(question.options != null && question.options.size() > 0)
                {
                    question.optionList = new ArrayList<>();
                    for(String s:question.options)
                    {
                        OptionsProtocol optionsProtocol = new OptionsProtocol();
                        optionsProtocol.isSeleced = false;
                        optionsProtocol.value = s;
                        question.optionList.add(optionsProtocol);
                    }
                }
            }
        }
        // Called once, after both the title and the list are updated, so the header and every
        // question row rebind together and getItemCount and getItemViewType see the new data.
        notifyDataSetChanged();
    }

    /**
     * Maps each view-type code to its row layout. The layout is inflated with attachToRoot false
     * because RecyclerView attaches the view itself. The trailing null is reached only for a code
     * outside the four constants, and getItemViewType never returns one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case TYPE_XXT:
                return new KJHolder(inflater.inflate(R.layout.item_survey_work, parent, false));
            case TYPE_HEAD:
                return new HeadHolder(inflater.inflate(R.layout.item_survey_work_head, parent, false));
            case TYPE_PDT:
                return new PDTHolder(inflater.inflate(R.layout.item_survey_work_pdt, parent, false));
            case TYPE_JDT:
                return new JDTHolder(inflater.inflate(R.layout.item_survey_work_jdt, parent, false));
        }
        return null;
    }

    /**
     * Fills a recycled holder for one position. The holder's class, not exerciseType, decides
     * which branch runs, which stays consistent because getItemViewType chose the class from
     * exerciseType. Each question branch fills the views from the question and installs listeners
     * that write answers back into that same question object.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if(position == 0)
        {
            if(holder instanceof HeadHolder)
            {
                // Without a title the header keeps its previous text, because the TextView is not
                // cleared here.
                if(title != null)
                {
                    ((HeadHolder)holder).tvTitle.setText(title);
                }
            }
        }
        else
        {
            // Example: position 3 binds questionBeanList.get(2). The variable is final so the
            // anonymous listeners below can capture it. Each rebind installs new listeners that
            // capture the question now shown.
            final QuestionBean question = questionBeanList.get(position - 1);
            if(holder instanceof KJHolder)
            {
                if(question != null)
                {
                    // Type 10 gets the single-choice label and any other type gets the
                    // multiple-choice label. Only types 10 and 20 reach this holder through
                    // getItemViewType.
                    if(question.exerciseType == 10)
                    {
                        ((KJHolder)holder).tvType.setText("【单选题】");
                    }
                    else
                    {
                        ((KJHolder)holder).tvType.setText("【多选题】");
                    }
                    ((KJHolder)holder).tvTitle.setText("第" + question.orderNum + "题");
                    ((KJHolder)holder).tvContent.setText(question.describe + "");
                    // The option grid is shown only when the question has option strings. setData
                    // has built optionList for exactly these questions, so the child adapter
                    // always receives a non-null list here.
                    if(question.options != null && question.options.size() > 0)
                    {
                        ((KJHolder)holder).dataRcyclerView.setLayoutManager(new GridLayoutManager(context, 8, GridLayoutManager.VERTICAL, false));
                        // A new child adapter and an 8-column grid manager are set on every bind,
                        // so a recycled holder that last showed another question now shows this
                        // question's optionList and selection mode. The child adapter gets the
                        // shared optionList, so selections it records stay in the question.
                        ChoiceQuestionRecycleAdapter choiceQuestionRecycleAdapter = new ChoiceQuestionRecycleAdapter(context, question.optionList, question.exerciseType);
                        ((KJHolder)holder).dataRcyclerView.setAdapter(choiceQuestionRecycleAdapter);
                        choiceQuestionRecycleAdapter.setOnSelectedInterface(new ChoiceQuestionRecycleAdapter.OnSelectedInterface()
                        {
                            @Override
                            public void onSelected(List<OptionsProtocol> options)
                            {
                                // The callback receives the full option list after a change, and
                                // stuAnswer is rebuilt from it from scratch instead of being
                                // edited, so deselecting an option removes it from the answer. For
                                // type 10 the first flagged option wins. For example, options A,
                                // B, C with only B flagged give "B", and with nothing flagged the
                                // answer stays "".
                                question.optionList = options;
                                question.stuAnswer = "";
                                if(question.exerciseType == 10)
                                {
                                    for(OptionsProtocol optionsProtocol:options)
                                    {
                                        if(optionsProtocol.isSeleced)
                                        {
                                            question.stuAnswer = optionsProtocol.value;
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    // Multiple-choice answers are joined in option-list order, not
                                    // in tap order. For example, tapping C and then A gives "A,C".
                                    // With nothing flagged the answer stays the empty string set
                                    // above.
                                    for(OptionsProtocol optionsProtocol:options)
                                    {
                                        if(optionsProtocol.isSeleced)
                                        {
                                            if(TextUtils.isEmpty(question.stuAnswer))
                                            {
                                                question.stuAnswer = optionsProtocol.value;
                                            }
                                            else
                                            {
                                                // Duplicate option text is added only once. The
                                                // check compares whole comma-separated entries.
                                                // Example: selected "A", "B", "C" gives "A,B,C".
                                                if(!Arrays.asList(question.stuAnswer.split(",")).contains(optionsProtocol.value))
                                                {
                                                    question.stuAnswer = question.stuAnswer + ',' + optionsProtocol.value;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        ((KJHolder)holder).dataRcyclerView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ((KJHolder)holder).dataRcyclerView.setVisibility(View.GONE);
                    }
                    // imgList is rebuilt from resourceMap's values on every bind, so it never
                    // holds entries from an earlier bind. A null resourceMap gives an empty list,
                    // which hides the photo strip. The order of the images is the map's value
                    // iteration order.
                    question.imgList = new ArrayList<>();
                    if(question.resourceMap != null)
                    {
                        for(String s:question.resourceMap.values())
                        {
                            question.imgList.add(s);
                        }
                    }
                    // imgList was just assigned, so only the size check matters here. A question
                    // without images gets its whole photo strip set to GONE.
                    if(question.imgList != null && question.imgList.size() > 0)
                    {
                        // Only the first imgList.size() image views are loaded and shown, and the
                        // rest are set to GONE. For example, two images fill views one and two and
                        // hide view three. Each URL is the stored path with BKConstant.appendUrl
                        // added, a placeholder shows while it loads, and dontAnimate turns off
                        // Glide's transition.
                        if(question.imgList.size() == 1)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder)holder).imageViewOne);
                            ((KJHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((KJHolder)holder).imageViewTwo.setVisibility(View.GONE);
                            ((KJHolder)holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if(question.imgList.size() == 2)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder)holder).imageViewOne);
                            Glide.with(context).load(question.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder)holder).imageViewTwo);
                            ((KJHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((KJHolder)holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((KJHolder)holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if(question.imgList.size() == 3)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder)holder).imageViewOne);
                            Glide.with(context).load(question.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder)holder).imageViewTwo);
                            Glide.with(context).load(question.imgList.get(2) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder)holder).imageViewThree);
                            ((KJHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((KJHolder)holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((KJHolder)holder).imageViewThree.setVisibility(View.VISIBLE);
                        }
                        ((KJHolder)holder).linPhoto.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ((KJHolder)holder).linPhoto.setVisibility(View.GONE);
                    }
                }
                ((KJHolder)holder).imageViewOne.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Passes the tapped view, the slot index 0 (which matches the image's
                        // index in imgList) and the question's whole image list. The listener is
                        // set again on each bind, and setOnClickListener keeps only the latest
                        // one, so the tap always uses the question now shown.
                        MNImageBrowser.showImageBrowser(context,
                                ((KJHolder) holder).imageViewOne,
                                0,
                                0,
                                question.imgList);
                    }
                });
                ((KJHolder)holder).imageViewTwo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Same as the first slot, with index 1 for the second image in imgList.
                        MNImageBrowser.showImageBrowser(context,
                                ((KJHolder) holder).imageViewTwo,
                                1,
                                0,
                                question.imgList);
                    }
                });
                ((KJHolder)holder).imageViewThree.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Same as the first slot, with index 2 for the third image in imgList.
                        MNImageBrowser.showImageBrowser(context,
                                ((KJHolder) holder).imageViewThree,
                                2,
                                0,
                                question.imgList);
                    }
                });
            }
            else if(holder instanceof PDTHolder)
            {
                // Fills the true/false row. At the end of this block both choice icons are
                // recomputed from stuAnswer, so a recycled holder shows this question's answer.
                // Any value other than the two literals, including null, shows both icons
                // unselected.
                if(question != null)
                {
                    ((PDTHolder)holder).tvTitle.setText("第" + question.orderNum + "题");
                    ((PDTHolder)holder).tvContent.setText(question.describe + "");
                    // Same image handling as the choice row: imgList is rebuilt from resourceMap
                    // values and up to three image views are filled and shown.
                    question.imgList = new ArrayList<>();
                    if(question.resourceMap != null)
                    {
                        for(String s:question.resourceMap.values())
                        {
                            question.imgList.add(s);
                        }
                    }
                    if(question.imgList != null && question.imgList.size() > 0)
                    {
                        if(question.imgList.size() == 1)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((PDTHolder)holder).imageViewOne);
                            ((PDTHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((PDTHolder)holder).imageViewTwo.setVisibility(View.GONE);
                            ((PDTHolder)holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if(question.imgList.size() == 2)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((PDTHolder)holder).imageViewOne);
                            Glide.with(context).load(question.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((PDTHolder)holder).imageViewTwo);
                            ((PDTHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((PDTHolder)holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((PDTHolder)holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if(question.imgList.size() == 3)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((PDTHolder)holder).imageViewOne);
                            Glide.with(context).load(question.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((PDTHolder)holder).imageViewTwo);
                            Glide.with(context).load(question.imgList.get(2) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((PDTHolder)holder).imageViewThree);
                            ((PDTHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((PDTHolder)holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((PDTHolder)holder).imageViewThree.setVisibility(View.VISIBLE);
                        }
                        ((PDTHolder)holder).linPhoto.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ((PDTHolder)holder).linPhoto.setVisibility(View.GONE);
                    }
                    ((PDTHolder)holder).imageZQ.setImageResource("正确".equals(question.stuAnswer) ? R.mipmap.ico_plxg_xz : R.mipmap.ico_plxg_wxz);
                    ((PDTHolder)holder).imageCW.setImageResource("错误".equals(question.stuAnswer) ? R.mipmap.ico_plxg_xz : R.mipmap.ico_plxg_wxz);
                }
                ((PDTHolder)holder).imageViewOne.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Opens the browser on the question's image list from the first slot. The
                        // other two slots differ only in the view and the index they pass.
                        MNImageBrowser.showImageBrowser(context,
                                ((PDTHolder) holder).imageViewOne,
                                0,
                                0,
                                question.imgList);
                    }
                });
                ((PDTHolder)holder).imageViewTwo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        MNImageBrowser.showImageBrowser(context,
                                ((PDTHolder) holder).imageViewTwo,
                                1,
                                0,
                                question.imgList);
                    }
                });
                ((PDTHolder)holder).imageViewThree.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        MNImageBrowser.showImageBrowser(context,
                                ((PDTHolder) holder).imageViewThree,
                                2,
                                0,
                                question.imgList);
                    }
                });

                ((PDTHolder)holder).linZQ.setOnClickListener(new View.OnClickListener()
                {
                    // Selecting this row makes its icon selected and the other unselected in the
                    // same tap, so at most one of the two shows as selected until the next bind
                    // restores both from stuAnswer.
                    @Override
                    public void onClick(View v)
                    {
                        ((PDTHolder) holder).imageZQ.setImageResource(R.mipmap.ico_plxg_xz);
                        ((PDTHolder) holder).imageCW.setImageResource(R.mipmap.ico_plxg_wxz);
                        // The true/false answer is stored as the literal text shown here, not as a
                        // flag; whatever reads stuAnswer must expect these exact strings. The
                        // icons are swapped by hand here and restored from stuAnswer on bind.
                        question.stuAnswer = "正确";
                    }
                });
                ((PDTHolder)holder).linCW.setOnClickListener(new View.OnClickListener()
                {
                    // Mirror of the other choice row. It swaps the two icons the other way and
                    // stores the other literal.
                    @Override
                    public void onClick(View v)
                    {
                        ((PDTHolder) holder).imageCW.setImageResource(R.mipmap.ico_plxg_xz);
                        ((PDTHolder) holder).imageZQ.setImageResource(R.mipmap.ico_plxg_wxz);
                        // Overwrites any previous answer, so tapping between the two rows keeps
                        // only the last choice.
                        question.stuAnswer = "错误";
                    }
                });
            }
            else if(holder instanceof JDTHolder)
            {
                // Fills the free-text row, using the same title, description and image handling as
                // the other question rows. The add and delete slots and the text box are wired
                // after this block.
                if(question != null)
                {
                    ((JDTHolder)holder).tvTitle.setText("第" + question.orderNum + "题");
                    ((JDTHolder)holder).tvContent.setText(question.describe + "");
                    question.imgList = new ArrayList<>();
                    if(question.resourceMap != null)
                    {
                        for(String s:question.resourceMap.values())
                        {
                            question.imgList.add(s);
                        }
                    }
                    if(question.imgList != null && question.imgList.size() > 0)
                    {
                        if(question.imgList.size() == 1)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((JDTHolder)holder).imageViewOne);
                            ((JDTHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((JDTHolder)holder).imageViewTwo.setVisibility(View.GONE);
                            ((JDTHolder)holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if(question.imgList.size() == 2)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((JDTHolder)holder).imageViewOne);
                            Glide.with(context).load(question.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((JDTHolder)holder).imageViewTwo);
                            ((JDTHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((JDTHolder)holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((JDTHolder)holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if(question.imgList.size() == 3)
                        {
                            Glide.with(context).load(question.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((JDTHolder)holder).imageViewOne);
                            Glide.with(context).load(question.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((JDTHolder)holder).imageViewTwo);
                            Glide.with(context).load(question.imgList.get(2) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((JDTHolder)holder).imageViewThree);
                            ((JDTHolder)holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((JDTHolder)holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((JDTHolder)holder).imageViewThree.setVisibility(View.VISIBLE);
                        }
                        ((JDTHolder)holder).linPhoto.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ((JDTHolder)holder).linPhoto.setVisibility(View.GONE);
                    }
                }
                ((JDTHolder)holder).imageViewOne.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        MNImageBrowser.showImageBrowser(context,
                                ((JDTHolder) holder).imageViewOne,
                                0,
                                0,
                                question.imgList);
                    }
                });
                ((JDTHolder)holder).imageViewTwo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        MNImageBrowser.showImageBrowser(context,
                                ((JDTHolder) holder).imageViewTwo,
                                1,
                                0,
                                question.imgList);
                    }
                });
                ((JDTHolder)holder).imageViewThree.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        MNImageBrowser.showImageBrowser(context,
                                ((JDTHolder) holder).imageViewThree,
                                2,
                                0,
                                question.imgList);
                    }
                });
                ((JDTHolder)holder).imageViewAddOne.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The last argument tells the listener which control was tapped: 1, 2 and
                        // 3 for the add views and 4, 5 and 6 for the matching delete views. All
                        // six views are passed on every call so the listener can update any slot,
                        // and the question is passed so it can record the photo.
                        mOnAddPhotoInterface.onAddPhoto(question,
                                ((JDTHolder) holder).imageViewAddOne,
                                ((JDTHolder) holder).imageViewAddTwo,
                                ((JDTHolder) holder).imageViewAddThree,
                                ((JDTHolder) holder).imageViewDeleteOne,
                                ((JDTHolder) holder).imageViewDeleteTwo,
                                ((JDTHolder) holder).imageViewDeleteThree,
                                1);
                    }
                });
                ((JDTHolder)holder).imageViewAddTwo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Add view of the second slot, reported as 2.
                        mOnAddPhotoInterface.onAddPhoto(question,
                                ((JDTHolder) holder).imageViewAddOne,
                                ((JDTHolder) holder).imageViewAddTwo,
                                ((JDTHolder) holder).imageViewAddThree,
                                ((JDTHolder) holder).imageViewDeleteOne,
                                ((JDTHolder) holder).imageViewDeleteTwo,
                                ((JDTHolder) holder).imageViewDeleteThree,
                                2);
                    }
                });
                ((JDTHolder)holder).imageViewAddThree.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Add view of the third slot, reported as 3.
                        mOnAddPhotoInterface.onAddPhoto(question,
                                ((JDTHolder) holder).imageViewAddOne,
                                ((JDTHolder) holder).imageViewAddTwo,
                                ((JDTHolder) holder).imageViewAddThree,
                                ((JDTHolder) holder).imageViewDeleteOne,
                                ((JDTHolder) holder).imageViewDeleteTwo,
                                ((JDTHolder) holder).imageViewDeleteThree,
                                3);
                    }
                });
                ((JDTHolder)holder).imageViewDeleteOne.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Delete view of the first slot, reported as 4, which is three more than
                        // its add view.
                        mOnAddPhotoInterface.onAddPhoto(question,
                                ((JDTHolder) holder).imageViewAddOne,
                                ((JDTHolder) holder).imageViewAddTwo,
                                ((JDTHolder) holder).imageViewAddThree,
                                ((JDTHolder) holder).imageViewDeleteOne,
                                ((JDTHolder) holder).imageViewDeleteTwo,
                                ((JDTHolder) holder).imageViewDeleteThree,
                                4);
                    }
                });
                ((JDTHolder)holder).imageViewDeleteTwo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Delete view of the second slot, reported as 5.
                        mOnAddPhotoInterface.onAddPhoto(question,
                                ((JDTHolder) holder).imageViewAddOne,
                                ((JDTHolder) holder).imageViewAddTwo,
                                ((JDTHolder) holder).imageViewAddThree,
                                ((JDTHolder) holder).imageViewDeleteOne,
                                ((JDTHolder) holder).imageViewDeleteTwo,
                                ((JDTHolder) holder).imageViewDeleteThree,
                                5);
                    }
                });
                ((JDTHolder)holder).imageViewDeleteThree.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Delete view of the third slot, reported as 6.
                        mOnAddPhotoInterface.onAddPhoto(question,
                                ((JDTHolder) holder).imageViewAddOne,
                                ((JDTHolder) holder).imageViewAddTwo,
                                ((JDTHolder) holder).imageViewAddThree,
                                ((JDTHolder) holder).imageViewDeleteOne,
                                ((JDTHolder) holder).imageViewDeleteTwo,
                                ((JDTHolder) holder).imageViewDeleteThree,
                                6);
                    }
                });

                // the tag holds the question's index so the watcher writes the answer to the bound question
                ((JDTHolder)holder).etContent.setTag(position - 1);
                // The tag must be set before setText. addTextChangedListener keeps watchers from
                // earlier binds of this recycled holder, and setText fires them. Because each
                // watcher finds its question through the tag, they write this question's own
                // answer back into it and not into the question the holder showed before. A null
                // stuAnswer is shown as an empty box.
                if(question != null)
                {
                    ((JDTHolder)holder).etContent.setText(question.stuAnswer == null ? "" : question.stuAnswer);
                }
                ((JDTHolder)holder).etContent.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        // Runs after each edit, including the setText made during binding. It
                        // writes into whichever question the tag points at when it runs, not into
                        // the question captured when the watcher was added.
                        String text = s.toString();
                        // Example: in the row at adapter position 4 the tag is 3, so typing "abc"
                        // stores "abc" in questionBeanList.get(3).stuAnswer.
                        int p = (int)((JDTHolder)holder).etContent.getTag();
                        QuestionBean questionBean = questionBeanList.get(p);
                        // Clearing the box stores the empty string rather than null, so after any
                        // edit stuAnswer is a non-null string.
                        if(!TextUtils.isEmpty(text))
                        {
                            if(text.length() > 0)
                            {
                                questionBean.stuAnswer = text;
                            }
                        }
                        else
                        {
                            questionBean.stuAnswer = "";
                        }
                    }
                });
            }
        }
    }

    /**
     * The extra item is the header row, so an empty or null question list still yields one item
     * and positions run from 0 to questionBeanList.size().
     */
    @Override
    public int getItemCount()
    {
        return questionBeanList.size() + 1;
    }

    /**
     * Picks the row kind from exerciseType. 10 and 20 share the choice row, 30 gets the true/false
     * row, and 70 and every other value get the free-text row. For example, a question with type
     * 50 is shown as a free-text question.
     */
    @Override
    public int getItemViewType(int position)
    {
        if(position == 0)
        {
            return TYPE_HEAD;
        }
        else
        {
            // Uses the same position - 1 mapping as onBindViewHolder, so the type and the bound
            // question always refer to the same list entry.
            QuestionBean questionBean = questionBeanList.get(position - 1);
            switch (questionBean.exerciseType)
            {
                case 10:
                    return TYPE_XXT;
                case 20:
                    return TYPE_XXT;
                case 30:
                    return TYPE_PDT;
                case 70:
                    return TYPE_JDT;
                default:
                    return TYPE_JDT;
            }
        }
    }

    /**
     * Runs when the adapter is attached, so a GridLayoutManager must already be set on the
     * RecyclerView by then for the lookup to be installed.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Any other layout manager is left unchanged, since only a grid needs per-item span sizes.
        if(manager instanceof GridLayoutManager)
        {
            final GridLayoutManager gridManager = (GridLayoutManager)manager;
            // Every row kind, and any unlisted code, spans the full span count. For example, with
            // 3 spans each item returns 3, so each header or question takes a whole row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    switch (getItemViewType(position))
                    {
                        case TYPE_XXT:
                            return gridManager.getSpanCount();
                        case TYPE_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_PDT:
                            return gridManager.getSpanCount();
                        case TYPE_JDT:
                            return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Views of a single- or multiple-choice row. All are looked up once per holder when it is
     * created, and the bind code reuses these references instead of searching the row again.
     */
    class KJHolder extends RecyclerView.ViewHolder
    {
        TextView tvTitle;
        TextView tvContent;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        /**
         * Child list that shows the options in the 8-column grid set during binding. It is hidden
         * when the question has no options.
         */
        RecyclerView dataRcyclerView;
        TextView tvType;

        public KJHolder(View itemView)
        {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout)itemView.findViewById(R.id.linPhoto);
            dataRcyclerView = (RecyclerView)itemView.findViewById(R.id.dataRcyclerView);
            tvType = (TextView)itemView.findViewById(R.id.tvType);
        }
    }

    /**
     * Header row. Its only view receives the survey title.
     */
    class HeadHolder extends RecyclerView.ViewHolder
    {
        TextView tvTitle;

        public HeadHolder(View itemView)
        {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * True/false row. The two LinearLayouts take the taps, and the two ImageViews show which
     * literal answer is selected.
     */
    class PDTHolder extends RecyclerView.ViewHolder
    {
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

        public PDTHolder(View itemView)
        {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout)itemView.findViewById(R.id.linPhoto);
            imageZQ = (ImageView)itemView.findViewById(R.id.imageZQ);
            imageCW = (ImageView)itemView.findViewById(R.id.imageCW);
            linCW = (LinearLayout)itemView.findViewById(R.id.linCW);
            linZQ = (LinearLayout)itemView.findViewById(R.id.linZQ);
        }
    }

    /**
     * Free-text row. It holds three shown images, a text box whose tag is the bound question's
     * index, and three add views with three matching delete views forwarded to
     * OnAddPhotoInterface.
     */
    class JDTHolder extends RecyclerView.ViewHolder
    {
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

        public JDTHolder(View itemView)
        {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout)itemView.findViewById(R.id.linPhoto);
            etContent = (EditText)itemView.findViewById(R.id.etContent);
            imageViewAddOne = (ImageView)itemView.findViewById(R.id.imageViewAddOne);
            imageViewAddTwo = (ImageView)itemView.findViewById(R.id.imageViewAddTwo);
            imageViewAddThree = (ImageView)itemView.findViewById(R.id.imageViewAddThree);
            imageViewDeleteOne = (ImageView)itemView.findViewById(R.id.imageViewDeleteOne);
            imageViewDeleteTwo = (ImageView)itemView.findViewById(R.id.imageViewDeleteTwo);
            imageViewDeleteThree = (ImageView)itemView.findViewById(R.id.imageViewDeleteThree);
        }
    }

    /**
     * Lets the hosting screen handle photo slots of free-text questions, since this adapter only
     * reports the tap.
     */
    public interface OnAddPhotoInterface
    {
        /**
         * The views are the holder's own, so the implementation can change their images and
         * visibility directly. whirl is 1 to 3 for an add tap and 4 to 6 for a delete tap, in slot
         * order.
         */
        void onAddPhoto(QuestionBean question,
                        ImageView imageViewAddOne,
                        ImageView imageViewAddTwo,
                        ImageView imageViewAddThree,
                        ImageView imageViewDeleteOne,
                        ImageView imageViewDeleteTwo,
                        ImageView imageViewDeleteThree,
                        int whirl);
    }
    /**
     * Replaces any earlier listener. Free-text rows call it on their add and delete taps, so it
     * has to be set before the user can reach them.
     */
    public void setOnAddPhotoInterface(OnAddPhotoInterface mOnAddPhotoInterface)
    {
        this.mOnAddPhotoInterface = mOnAddPhotoInterface;
    }

    /**
     * Returns the live internal list, not a copy, so each QuestionBean holds whatever answer the
     * last callback, click or keystroke wrote. A later setData clears and refills this same list.
     */
    public List<QuestionBean> getWorkData()
    {
        return questionBeanList;
    }
}
