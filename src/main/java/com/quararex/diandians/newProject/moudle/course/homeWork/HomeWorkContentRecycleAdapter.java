/*
 * Renders a homework question list as a RecyclerView and records the student's answers back into
 * the question objects. setData copies the questions in, and the view type of each row comes from
 * its questionType: one holder for the two choice kinds, one for the correct/wrong kind, and one
 * for every other kind. One extra row after the last question carries the overall comment. Click,
 * radio and text listeners write stuAnswer straight into the bound WorkContentProtocol, so
 * getWorkData hands the caller the same list with the answers filled in. When state is 2 the rows
 * show correct answers and analysis and turn editing off; other values leave the inputs live.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.Accessory;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkContentProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.StringUtil;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds one row per WorkContentProtocol plus a trailing footer row. Because of that,
 * every position-based method first checks whether position equals the list size before indexing
 * into the list.
 */
public class HomeWorkContentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * This list is owned by the adapter. setData refills it, and getWorkData returns this same
     * reference rather than a copy, so answers written by the listeners are visible to whoever
     * calls getWorkData.
     */
    private List<WorkContentProtocol> homeWorkProtocolList = new ArrayList<>();
    /**
     * A value of 2 switches every row to display mode: result panels are shown, and the radio
     * group, EditText and photo slots stop accepting input. Any other value keeps the rows
     * answerable.
     */
    public int state = 0;
    /**
     * HTML text for the footer row. It is shown only when state is 2 and is reduced to plain text
     * with Html.fromHtml before it is displayed.
     */
    public String mresult = "";
    private Context context;
    private LayoutInflater inflater;
    /**
     * These four constants are the values returned by getItemViewType and matched in
     * onCreateViewHolder. They only have to differ from one another.
     */
    public static final int TYPE_XZT = 0xff10;
    public static final int TYPE_PDT = 0xff11;
    public static final int TYPE_LST = 0xff12;
    public static final int TYPE_JL = 0xff13;
    /**
     * Context and state are fixed at construction, and the inflater is built once here from the
     * context. Every holder layout is inflated through it.
     */
    public HomeWorkContentRecycleAdapter(Context context,int state,String mresult){
        this.context = context;
        this.state = state;
        this.mresult = mresult;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Clears the list before copying, so a second call replaces the data instead of appending to
     * it. Passing null leaves an empty list, and getItemCount still reports 1 for the footer row.
     */
    public void setData(List<WorkContentProtocol> mData){
        this.homeWorkProtocolList.clear();
        // A null list is treated as no questions rather than as an error.
        if (mData != null){
            this.homeWorkProtocolList.addAll(mData);
        }
        // A full refresh is needed because the footer position moves whenever the list size
        // changes. For example, the footer sits at position 5 with five questions and at position
        // 2 with two.
        notifyDataSetChanged();
    }

    /**
     * Inflates the layout that matches the view type from getItemViewType. Each holder constructor
     * looks up its child views once, so binding does not repeat the findViewById calls.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_XZT:
                return new XZTHolder(inflater.inflate(R.layout.item_home_type_xxt,parent,false));
            case TYPE_PDT:
                return new PDTHolder(inflater.inflate(R.layout.item_home_type_pdt,parent,false));
            case TYPE_LST:
                return new LSTHolder(inflater.inflate(R.layout.item_home_type_ls,parent,false));
            case TYPE_JL:
                return new JLHolder(inflater.inflate(R.layout.item_home_work_jl,parent,false));
        }
        return null;
    }

    /**
     * Binds either the footer or one question. Holders are recycled, so every visibility, text,
     * image and listener that a branch uses is set again on each bind; otherwise a row would keep
     * the state of the question it showed before. Each branch also checks the holder's class
     * before casting, so a holder that does not match the question type is left untouched.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The position equal to the list size is the extra footer row added by getItemCount.
        // Nothing after this block may index the list with it.
        if (position == homeWorkProtocolList.size()){
            if (holder instanceof JLHolder){
                // The overall comment is shown only in display mode. In other states the footer is
                // set to GONE, so it takes no visible space.
                if (state == 2){
                    holder.itemView.setVisibility(View.VISIBLE);
                    // An empty comment shows the fallback text "暂无" instead of a blank line.
                    if (!TextUtils.isEmpty(mresult)){
                        ((JLHolder) holder).tvPY.setText(Html.fromHtml(mresult).toString().trim());
                    }else {
                        ((JLHolder) holder).tvPY.setText("暂无");
                    }
                }else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
            // Returning here keeps the later homeWorkProtocolList.get(position) from running with
            // an index one past the end.
            return;
        }
        // The item is declared final because the multi-choice and correct/wrong listeners below
        // capture it and write stuAnswer into it directly.
        final WorkContentProtocol workContentProtocol = homeWorkProtocolList.get(position);
        // A null entry binds nothing. getItemViewType maps a null entry to TYPE_LST, so its holder
        // just keeps whatever it showed before.
        if (workContentProtocol == null)return;
        // Types 10 and 20 share the choice layout. The title branch further down tells them apart:
        // 10 is labelled single-choice and uses a RadioGroup, while 20 is labelled multiple-choice
        // and uses a grid of toggles.
        if (workContentProtocol.questionType == 10 ||workContentProtocol.questionType == 20){
            if (holder instanceof XZTHolder) {
                // photoList is final because the three image click listeners at the end of this
                // branch read it after bind has returned.
                final List<String> photoList = new ArrayList<>();
                List<Accessory> dataList = new ArrayList<>();
                // Each attachment goes to one of two lists. Images are shown as thumbnails, and
                // everything else goes to a two-column attachment grid.
                if (workContentProtocol.accessorylist != null && workContentProtocol.accessorylist.size() > 0) {
                    for (Accessory accessory : workContentProtocol.accessorylist) {
                        String extion = StringUtil.getExtensionName(accessory.accessoryUrl);
                        // imageTypes is one comma-separated string, so this is a substring test.
                        // An extension of "png" is found in "bmp, jpg, jpeg, png, gif" and treated
                        // as an image, while "pdf" is not found and becomes a file attachment.
                        if (imageTypes.contains(extion)) {
                            photoList.add(accessory.accessoryUrl);
                        } else {
                            dataList.add(accessory);
                        }
                    }
                    // Only the counts 1, 2 and 3 load thumbnails. Each count shows that many image
                    // slots and hides the rest, and BKConstant.appendUrl is appended to the URL of
                    // every thumbnail load.
                    if (photoList.size() > 0) {
                        if (photoList.size() == 1) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((XZTHolder) holder).imageViewOne);
                            ((XZTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((XZTHolder) holder).imageViewTwo.setVisibility(View.GONE);
                            ((XZTHolder) holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if (photoList.size() == 2) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((XZTHolder) holder).imageViewOne);
                            Glide.with(context)
                                    .load(photoList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((XZTHolder) holder).imageViewTwo);
                            ((XZTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((XZTHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((XZTHolder) holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if (photoList.size() == 3) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((XZTHolder) holder).imageViewOne);
                            Glide.with(context)
                                    .load(photoList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((XZTHolder) holder).imageViewTwo);
                            Glide.with(context)
                                    .load(photoList.get(2) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((XZTHolder) holder).imageViewThree);
                            ((XZTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((XZTHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((XZTHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                        }
                        ((XZTHolder) holder).linPhoto.setVisibility(View.VISIBLE);
                    } else {
                        ((XZTHolder) holder).linPhoto.setVisibility(View.GONE);
                    }
                    // A fresh AccessoryListRecycleAdapter and GridLayoutManager are created on
                    // every bind, so the nested list always reflects the current question's files.
                    if (dataList.size() > 0) {
                        ((XZTHolder) holder).dataRcyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
                        AccessoryListRecycleAdapter accessoryListAdapter = new AccessoryListRecycleAdapter(context, dataList);
                        ((XZTHolder) holder).dataRcyclerView.setAdapter(accessoryListAdapter);
                        ((XZTHolder) holder).dataRcyclerView.setVisibility(View.VISIBLE);
                    } else {
                        ((XZTHolder) holder).dataRcyclerView.setVisibility(View.GONE);
                    }
                } else {
                    ((XZTHolder) holder).linPhoto.setVisibility(View.GONE);
                    ((XZTHolder) holder).dataRcyclerView.setVisibility(View.GONE);
                }
                // In display mode the result panel shows the reference answer next to the
                // student's answer.
                if (state == 2) {
                    ((XZTHolder) holder).linReslute.setVisibility(View.VISIBLE);
                    // When whetherAnswer is 0, the correct answer and the analysis are shown. Any
                    // other value shows only the student's answer and clears the analysis text.
                    if (workContentProtocol.whetherAnswer == 0) {
                        ((XZTHolder) holder).tvAnswer.setText("正确答案：" + workContentProtocol.answer + "     您的答案：" + workContentProtocol.stuAnswer);
                        if (!TextUtils.isEmpty(workContentProtocol.analysis)){
                            ((XZTHolder) holder).tvJX.setText(Html.fromHtml(workContentProtocol.analysis).toString().trim());
                        }else {
                            ((XZTHolder) holder).tvJX.setText("");
                        }
                    }else {
                        ((XZTHolder) holder).tvAnswer.setText("您的答案：" + workContentProtocol.stuAnswer);
                        ((XZTHolder) holder).tvJX.setText("");
                    }
                }else {
                    ((XZTHolder) holder).linReslute.setVisibility(View.GONE);
                }

                // Type 10 builds its radio buttons by hand. The group is emptied first because a
                // recycled holder still holds the buttons of its previous question.
                if (workContentProtocol.questionType == 10) {
                    ((XZTHolder) holder).tvTitle.setText("【单选题】  " + workContentProtocol.orderNum + "." + Html.fromHtml(workContentProtocol.content).toString().trim());
                    // With a null choicelist, the group's old buttons, tag and visibility are left
                    // as they were.
                    if (workContentProtocol.choicelist != null) {
                        ((XZTHolder) holder).radioGroupChoice.removeAllViews();
                        ((XZTHolder) holder).radioGroupChoice.setTag(position);
                        ((XZTHolder) holder).radioGroupChoice.setVisibility(View.VISIBLE);
                        ((XZTHolder) holder).linChoice.setVisibility(View.GONE);
                        // Each choice becomes one RadioButton, added to the group in list order.
                        for (int i = 0; i < workContentProtocol.choicelist.size(); i++) {
                            WorkContentProtocol.Choice choice = workContentProtocol.choicelist.get(i);
                            // The button is inflated with a null parent, so the layout params are
                            // set explicitly before the button is added to the group.
                            RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_questionaire_radio, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The bottom margin is 17dp converted to pixels by DisplayUtil, which
                            // keeps the spacing between choices the same across screen densities.
                            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(context, 17));
                            button.setLayoutParams(layoutParams);
                            // Ids start at 1 so that checkedId - 1 in the listener maps back to
                            // the choicelist index. For example, with choices A, B and C the ids
                            // are 1, 2 and 3, and checking id 2 reads choicelist.get(1).
                            button.setId(i + 1);
                            // An empty choiceContent still shows the option letter followed by a
                            // dot, so the choice stays identifiable.
                            if (!TextUtils.isEmpty(workContentProtocol.choicelist.get(i).choiceContent)){
                                button.setText("  " + workContentProtocol.choicelist.get(i).option + "." + Html.fromHtml(workContentProtocol.choicelist.get(i).choiceContent).toString().trim());
                            }else {
                                button.setText("  " + workContentProtocol.choicelist.get(i).option + ".");
                            }

                            // The saved answer is matched by substring. A stuAnswer of "B" checks
                            // the button whose option is "B" and unchecks the others.
                            if (!TextUtils.isEmpty(workContentProtocol.stuAnswer)) {
                                if (workContentProtocol.stuAnswer.contains(choice.option)) {
                                    button.setChecked(true);
                                } else {
                                    button.setChecked(false);
                                }
                            } else {
                                button.setChecked(false);
                            }
                            // The listener is installed only in answer mode. In display mode the
                            // group is disabled instead, and no listener is attached during this
                            // bind.
                            if (state != 2) {
                                ((XZTHolder) holder).radioGroupChoice.setEnabled(true);
                                ((XZTHolder) holder).radioGroupChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        // The position is read from the group's tag at click time,
                                        // not captured from bind. The tag is reset on every bind,
                                        // so a recycled holder writes into the question it
                                        // currently shows.
                                        int position = (int) ((XZTHolder) holder).radioGroupChoice.getTag();
                                        WorkContentProtocol workContentProtocol = homeWorkProtocolList.get(position);
                                        // A single-choice answer is just the option of the checked
                                        // button, and it overwrites any earlier selection.
                                        workContentProtocol.stuAnswer = "" + workContentProtocol.choicelist.get(checkedId - 1).option;
                                    }
                                });
                            } else {
                                ((XZTHolder) holder).radioGroupChoice.setEnabled(false);
                            }
                            ((XZTHolder) holder).radioGroupChoice.addView(button);
                        }
                    }
                }else{
                    ((XZTHolder) holder).tvTitle.setText("【多选题】  " + workContentProtocol.orderNum + "." + Html.fromHtml(workContentProtocol.content).toString().trim());
                    ((XZTHolder) holder).radioGroupChoice.setVisibility(View.GONE);
                    ((XZTHolder) holder).linChoice.setVisibility(View.VISIBLE);
                    // Type 20 shows its choices in an eight-column grid run by
                    // ChoiceQuestionRecycleAdapter, which reads each Choice's isSeleced flag.
                    if (workContentProtocol.choicelist != null && workContentProtocol.choicelist.size() > 0) {
                        // This loop only sets isSeleced to true, and only for options contained in
                        // stuAnswer. For example, a stuAnswer of "AC" marks A and C, while B keeps
                        // whatever flag it already had.
                        if (!TextUtils.isEmpty(workContentProtocol.stuAnswer)) {
                            for (WorkContentProtocol.Choice child : workContentProtocol.choicelist) {
                                if (workContentProtocol.stuAnswer.contains(child.option)) {
                                    child.isSeleced = true;
                                }
                            }
                        }

                        ((XZTHolder) holder).dataChoiceRcyclerView.setLayoutManager(new GridLayoutManager(context, 8, LinearLayoutManager.VERTICAL, false));
                        // A new child adapter is built on each bind around the question's own
                        // choicelist, so toggles act on the same Choice objects this adapter
                        // holds.
                        ChoiceQuestionRecycleAdapter choiceQuestionRecycleAdapter = new ChoiceQuestionRecycleAdapter(context, workContentProtocol.choicelist);
                        ((XZTHolder) holder).dataChoiceRcyclerView.setAdapter(choiceQuestionRecycleAdapter);
                        // The selection callback is registered only in answer mode. In display
                        // mode the grid is still shown, but no callback is registered here.
                        if (state != 2) {
                            choiceQuestionRecycleAdapter.setOnSelectedInterface(new ChoiceQuestionRecycleAdapter.OnSelectedInterface() {
                                @Override
                                public void onSelected(List<WorkContentProtocol.Choice> data) {
                                    // The adapter's list replaces the question's list so that
                                    // later binds see the toggled flags.
                                    workContentProtocol.choicelist = data;
                                    // stuAnswer is rebuilt from scratch on every toggle, so a
                                    // deselected option drops out of the answer.
                                    workContentProtocol.stuAnswer = "";
                                    // The selected options are concatenated in list order. For
                                    // example, with options A, B and C where C and A are selected,
                                    // the result is "AC" whatever order they were tapped in.
                                    for (WorkContentProtocol.Choice child : workContentProtocol.choicelist) {
                                        if (child.isSeleced) {
                                            if (TextUtils.isEmpty(workContentProtocol.stuAnswer)) {
                                                workContentProtocol.stuAnswer = child.option;
                                            } else {
                                                // The containment check stops an option letter from
                                                // being appended twice.
                                                if (!workContentProtocol.stuAnswer.contains(child.option)) {
                                                    workContentProtocol.stuAnswer += child.option;
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        ((XZTHolder) holder).dataChoiceRcyclerView.setVisibility(View.VISIBLE);
                        ((XZTHolder) holder).linChoice.setVisibility(View.VISIBLE);
                    } else {
                        ((XZTHolder) holder).dataChoiceRcyclerView.setVisibility(View.GONE);
                        ((XZTHolder) holder).linChoice.setVisibility(View.GONE);
                    }
                }
                //点击查看大图
                ((XZTHolder) holder).imageViewOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The browser gets a fresh ArrayList of the raw URLs, without
                        // BKConstant.appendUrl, and the start index is the index of the slot that
                        // was tapped.
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        MNImageBrowser.showImageBrowser(context, ((XZTHolder) holder).imageViewOne, 0, 0, imagePathList);
                    }
                });
                ((XZTHolder) holder).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        // This second slot opens the browser at index 1 of the same photo list.
                        MNImageBrowser.showImageBrowser(context, ((XZTHolder) holder).imageViewOne, 1, 0, imagePathList);
                    }
                });
                ((XZTHolder) holder).imageViewThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        MNImageBrowser.showImageBrowser(context, ((XZTHolder) holder).imageViewOne, 2, 0, imagePathList);
                    }
                });
            }
        }else if (workContentProtocol.questionType == 30){
            // Type 30 is the correct/wrong layout. The answer is stored as the literal strings
            // "正确" or "错误", and selection is shown by swapping the icon resources rather than by
            // checkable views.
            if (holder instanceof PDTHolder) {
                ((PDTHolder) holder).tvTitle.setText("【判断题】  " + workContentProtocol.orderNum + "." + Html.fromHtml(workContentProtocol.content).toString().trim());
                if (!TextUtils.isEmpty(workContentProtocol.stuAnswer)) {
                    // Both icons are set in every branch here, so a recycled holder never keeps
                    // the selection it showed before.
                    if (workContentProtocol.stuAnswer.contains("正确")) {
                        ((PDTHolder) holder).imageButtonYes.setImageResource(R.mipmap.ico_plxg_xz);
                        ((PDTHolder) holder).imageButtonNo.setImageResource(R.mipmap.ico_plxg_wxz);
                    } else if (workContentProtocol.stuAnswer.contains("错误")) {
                        ((PDTHolder) holder).imageButtonNo.setImageResource(R.mipmap.ico_plxg_xz);
                        ((PDTHolder) holder).imageButtonYes.setImageResource(R.mipmap.ico_plxg_wxz);
                    } else {
                        ((PDTHolder) holder).imageButtonYes.setImageResource(R.mipmap.ico_plxg_wxz);
                        ((PDTHolder) holder).imageButtonNo.setImageResource(R.mipmap.ico_plxg_wxz);
                    }
                } else {
                    ((PDTHolder) holder).imageButtonYes.setImageResource(R.mipmap.ico_plxg_wxz);
                    ((PDTHolder) holder).imageButtonNo.setImageResource(R.mipmap.ico_plxg_wxz);
                }
                // Display mode shows the reference answer. When whetherAnswer is 0 and the
                // analysis is empty, this layout shows "暂无", whereas the choice layout shows an
                // empty string.
                if (state == 2) {
                    ((PDTHolder) holder).linReslute.setVisibility(View.VISIBLE);
                    if (workContentProtocol.whetherAnswer == 0){
                        ((PDTHolder) holder).tvAnswer.setText("正确答案：" + workContentProtocol.answer + "     您的答案：" + workContentProtocol.stuAnswer);
                        if (!TextUtils.isEmpty(workContentProtocol.analysis)){
                            ((PDTHolder) holder).tvJX.setText(Html.fromHtml(workContentProtocol.analysis).toString().trim());
                        }else {
                            ((PDTHolder) holder).tvJX.setText("暂无");
                        }
                    }else {
                        ((PDTHolder) holder).tvAnswer.setText("您的答案：" + workContentProtocol.stuAnswer);
                        ((PDTHolder) holder).tvJX.setText("");
                    }
                }else {
                    ((PDTHolder) holder).linReslute.setVisibility(View.GONE);
                }
                // The click targets are the surrounding linYES and linNO rows, so tapping anywhere
                // in a row counts. Both icons are updated right away, so the change shows without
                // a rebind.
                if (state != 2) {
                    ((PDTHolder) holder).linYES.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((PDTHolder) holder).imageButtonYes.setImageResource(R.mipmap.ico_plxg_xz);
                            ((PDTHolder) holder).imageButtonNo.setImageResource(R.mipmap.ico_plxg_wxz);
                            // The captured item is written directly, and the same text is what the
                            // bind code later matches with contains("正确").
                            workContentProtocol.stuAnswer = "正确";
                        }
                    });
                    ((PDTHolder) holder).linNO.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((PDTHolder) holder).imageButtonNo.setImageResource(R.mipmap.ico_plxg_xz);
                            ((PDTHolder) holder).imageButtonYes.setImageResource(R.mipmap.ico_plxg_wxz);
                            // Choosing the other option overwrites the answer, so only one of the
                            // two strings is ever stored.
                            workContentProtocol.stuAnswer = "错误";
                        }
                    });
                } else {
                    ((PDTHolder) holder).imageButtonYes.setEnabled(false);
                    ((PDTHolder) holder).imageButtonNo.setEnabled(false);
                }
                // The attachment handling matches the choice branch, but it writes into the
                // PDTHolder views.
                final List<String> photoList = new ArrayList<>();
                List<Accessory> dataList = new ArrayList<>();
                if (workContentProtocol.accessorylist != null && workContentProtocol.accessorylist.size() > 0) {
                    for (Accessory accessory : workContentProtocol.accessorylist) {
                        String extion = StringUtil.getExtensionName(accessory.accessoryUrl);
                        if (imageTypes.contains(extion)) {
                            photoList.add(accessory.accessoryUrl);
                        } else {
                            dataList.add(accessory);
                        }
                    }
                    if (photoList.size() > 0) {
                        if (photoList.size() == 1) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((PDTHolder) holder).imageViewOne);
                            ((PDTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((PDTHolder) holder).imageViewTwo.setVisibility(View.GONE);
                            ((PDTHolder) holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if (photoList.size() == 2) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((PDTHolder) holder).imageViewOne);
                            Glide.with(context)
                                    .load(photoList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((PDTHolder) holder).imageViewTwo);
                            ((PDTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((PDTHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((PDTHolder) holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if (photoList.size() == 3) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((PDTHolder) holder).imageViewOne);
                            Glide.with(context)
                                    .load(photoList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((PDTHolder) holder).imageViewTwo);
                            Glide.with(context)
                                    .load(photoList.get(2) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((PDTHolder) holder).imageViewThree);
                            ((PDTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((PDTHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((PDTHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                        }
                        ((PDTHolder) holder).linPhoto.setVisibility(View.VISIBLE);
                    } else {
                        ((PDTHolder) holder).linPhoto.setVisibility(View.GONE);
                    }
                    // Non-image attachments again get a new two-column AccessoryListRecycleAdapter
                    // on every bind.
                    if (dataList.size() > 0) {
                        ((PDTHolder) holder).dataRcyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
                        AccessoryListRecycleAdapter accessoryListAdapter = new AccessoryListRecycleAdapter(context, dataList);
                        ((PDTHolder) holder).dataRcyclerView.setAdapter(accessoryListAdapter);
                        ((PDTHolder) holder).dataRcyclerView.setVisibility(View.VISIBLE);
                    } else {
                        ((PDTHolder) holder).dataRcyclerView.setVisibility(View.GONE);
                    }
                } else {
                        ((PDTHolder) holder).linPhoto.setVisibility(View.GONE);
                        ((PDTHolder) holder).dataRcyclerView.setVisibility(View.GONE);
                }
                //点击查看大图
                ((PDTHolder) holder).imageViewOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        MNImageBrowser.showImageBrowser(context, ((PDTHolder) holder).imageViewOne, 0, 0, imagePathList);
                    }
                });
                ((PDTHolder) holder).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        MNImageBrowser.showImageBrowser(context, ((PDTHolder) holder).imageViewOne, 1, 0, imagePathList);
                    }
                });
                ((PDTHolder) holder).imageViewThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        MNImageBrowser.showImageBrowser(context, ((PDTHolder) holder).imageViewOne, 2, 0, imagePathList);
                    }
                });
            }
        } else {
            // Every questionType other than 10, 20 and 30 lands here. These rows combine question
            // attachments, up to three photos of the student's answer, and a free-text answer.
            if (holder instanceof LSTHolder) {
                final List<String> photoList = new ArrayList<>();
                List<Accessory> dataList = new ArrayList<>();
                // stuPhotoList holds the student's answer images. They fill the imageViewAdd
                // slots, which are separate from the question's own imageViewOne to
                // imageViewThree.
                List<String> stuPhotoList = new ArrayList<>();
                if (workContentProtocol.accessorylist != null && workContentProtocol.accessorylist.size() > 0) {
                    for (Accessory accessory : workContentProtocol.accessorylist) {
                        String extion = StringUtil.getExtensionName(accessory.accessoryUrl);
                        if (imageTypes.contains(extion)) {
                            photoList.add(accessory.accessoryUrl);
                        } else {
                            dataList.add(accessory);
                        }
                    }
                    if (photoList.size() > 0) {
                        if (photoList.size() == 1) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewOne);
                            ((LSTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewTwo.setVisibility(View.GONE);
                            ((LSTHolder) holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if (photoList.size() == 2) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewOne);
                            Glide.with(context)
                                    .load(photoList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewTwo);
                            ((LSTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewThree.setVisibility(View.GONE);
                        }
                        if (photoList.size() == 3) {
                            Glide.with(context)
                                    .load(photoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewOne);
                            Glide.with(context)
                                    .load(photoList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewTwo);
                            Glide.with(context)
                                    .load(photoList.get(2) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewThree);
                            ((LSTHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                        }
                        ((LSTHolder) holder).linPhoto.setVisibility(View.VISIBLE);
                    } else {
                        ((LSTHolder) holder).linPhoto.setVisibility(View.GONE);
                    }
                    if (dataList.size() > 0) {
                        ((LSTHolder) holder).dataRcyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
                        AccessoryListRecycleAdapter accessoryListAdapter = new AccessoryListRecycleAdapter(context, dataList);
                        ((LSTHolder) holder).dataRcyclerView.setAdapter(accessoryListAdapter);
                        ((LSTHolder) holder).dataRcyclerView.setVisibility(View.VISIBLE);
                    } else {
                        ((LSTHolder) holder).dataRcyclerView.setVisibility(View.GONE);
                    }
                } else {
                    ((LSTHolder) holder).linPhoto.setVisibility(View.GONE);
                    ((LSTHolder) holder).dataRcyclerView.setVisibility(View.GONE);
                }

                // Up to three answer photos fill the slots left to right. The slot after the last
                // photo shows the img_dyx_photo add placeholder, so one photo gives photo plus
                // placeholder, and two photos give two photos plus placeholder.
                if (workContentProtocol.stuAnswerAccessorylist != null && workContentProtocol.stuAnswerAccessorylist.size() > 0) {
                    for (Accessory accessory : workContentProtocol.stuAnswerAccessorylist) {
                        // Entries with an empty URL are skipped, so they neither fill a slot nor
                        // count toward the total.
                        if (!TextUtils.isEmpty(accessory.accessoryUrl))
                            stuPhotoList.add(accessory.accessoryUrl);
                    }
                    if (stuPhotoList.size() > 0) {
                        // With one photo, the delete icon appears only on the filled first slot,
                        // and only when answers can still be changed.
                        if (stuPhotoList.size() == 1) {
                            Glide.with(context)
                                    .load(stuPhotoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewAddOne);
                            ((LSTHolder) holder).imageViewAddTwo.setImageResource(R.mipmap.img_dyx_photo);
                            ((LSTHolder) holder).imageViewAddOne.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewAddTwo.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewAddThree.setVisibility(View.GONE);
                            // In display mode all three delete icons stay hidden whatever the
                            // photo count.
                            if (state != 2) {
                                ((LSTHolder) holder).imageViewDeleteOne.setVisibility(View.VISIBLE);
                                ((LSTHolder) holder).imageViewDeleteTwo.setVisibility(View.GONE);
                                ((LSTHolder) holder).imageViewDeleteThree.setVisibility(View.GONE);
                            } else {
                                ((LSTHolder) holder).imageViewDeleteOne.setVisibility(View.GONE);
                                ((LSTHolder) holder).imageViewDeleteTwo.setVisibility(View.GONE);
                                ((LSTHolder) holder).imageViewDeleteThree.setVisibility(View.GONE);
                            }
                        }
                        // With two photos, the third slot becomes the add placeholder and the
                        // first two slots show delete icons.
                        if (stuPhotoList.size() == 2) {
                            Glide.with(context)
                                    .load(stuPhotoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewAddOne);
                            Glide.with(context)
                                    .load(stuPhotoList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewAddTwo);
                            ((LSTHolder) holder).imageViewAddThree.setImageResource(R.mipmap.img_dyx_photo);
                            ((LSTHolder) holder).imageViewAddOne.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewAddTwo.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewAddThree.setVisibility(View.VISIBLE);
                            if (state != 2) {
                                ((LSTHolder) holder).imageViewDeleteOne.setVisibility(View.VISIBLE);
                                ((LSTHolder) holder).imageViewDeleteTwo.setVisibility(View.VISIBLE);
                                ((LSTHolder) holder).imageViewDeleteThree.setVisibility(View.GONE);
                            } else {
                                ((LSTHolder) holder).imageViewDeleteOne.setVisibility(View.GONE);
                                ((LSTHolder) holder).imageViewDeleteTwo.setVisibility(View.GONE);
                                ((LSTHolder) holder).imageViewDeleteThree.setVisibility(View.GONE);
                            }
                        }
                        // With three photos, no placeholder remains, so no further photo can be
                        // added through these slots.
                        if (stuPhotoList.size() == 3) {
                            Glide.with(context)
                                    .load(stuPhotoList.get(0) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewAddOne);
                            Glide.with(context)
                                    .load(stuPhotoList.get(1) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewAddTwo);
                            Glide.with(context)
                                    .load(stuPhotoList.get(2) + BKConstant.appendUrl)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_list)
                                    .into(((LSTHolder) holder).imageViewAddThree);
                            ((LSTHolder) holder).imageViewAddOne.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewAddTwo.setVisibility(View.VISIBLE);
                            ((LSTHolder) holder).imageViewAddThree.setVisibility(View.VISIBLE);
                            if (state != 2) {
                                ((LSTHolder) holder).imageViewDeleteOne.setVisibility(View.VISIBLE);
                                ((LSTHolder) holder).imageViewDeleteTwo.setVisibility(View.VISIBLE);
                                ((LSTHolder) holder).imageViewDeleteThree.setVisibility(View.VISIBLE);
                            } else {
                                ((LSTHolder) holder).imageViewDeleteOne.setVisibility(View.GONE);
                                ((LSTHolder) holder).imageViewDeleteTwo.setVisibility(View.GONE);
                                ((LSTHolder) holder).imageViewDeleteThree.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ((LSTHolder) holder).imageViewAddOne.setImageResource(R.mipmap.img_dyx_photo);
                        ((LSTHolder) holder).imageViewAddOne.setVisibility(View.VISIBLE);
                        ((LSTHolder) holder).imageViewAddTwo.setVisibility(View.GONE);
                        ((LSTHolder) holder).imageViewAddThree.setVisibility(View.GONE);
                        ((LSTHolder) holder).imageViewDeleteOne.setVisibility(View.GONE);
                        ((LSTHolder) holder).imageViewDeleteTwo.setVisibility(View.GONE);
                        ((LSTHolder) holder).imageViewDeleteThree.setVisibility(View.GONE);
                    }
                } else {
                    ((LSTHolder) holder).imageViewAddOne.setImageResource(R.mipmap.img_dyx_photo);
                    ((LSTHolder) holder).imageViewAddOne.setVisibility(View.VISIBLE);
                    ((LSTHolder) holder).imageViewAddTwo.setVisibility(View.GONE);
                    ((LSTHolder) holder).imageViewAddThree.setVisibility(View.GONE);
                    ((LSTHolder) holder).imageViewDeleteOne.setVisibility(View.GONE);
                    ((LSTHolder) holder).imageViewDeleteTwo.setVisibility(View.GONE);
                    ((LSTHolder) holder).imageViewDeleteThree.setVisibility(View.GONE);
                }
                // This layout has no separate answer line. In display mode with whetherAnswer
                // equal to 0, it shows the analysis in tvAnswer inside linJX, or "暂无" when the
                // analysis is empty.
                if (state == 2) {
                    if (workContentProtocol.whetherAnswer == 0) {
                        ((LSTHolder) holder).linJX.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(workContentProtocol.analysis)) {
                            ((LSTHolder) holder).tvAnswer.setText(Html.fromHtml(workContentProtocol.analysis).toString().trim());
                        }else {
                            ((LSTHolder) holder).tvAnswer.setText("暂无");
                        }
                    }else {
                        ((LSTHolder) holder).linJX.setVisibility(View.GONE);
                    }
                }else {
                    ((LSTHolder) holder).linJX.setVisibility(View.GONE);
                }
                // Only the title prefix depends on the type: 40, 70, 50, 60 and 80 each get their
                // own label, and any other value is labelled 【其他】.
                if (workContentProtocol.questionType == 40){
                    ((LSTHolder) holder).tvTitle.setText("【论述题】  " + workContentProtocol.orderNum + "." + Html.fromHtml(workContentProtocol.content).toString().trim());
                }else if (workContentProtocol.questionType == 70){
                    ((LSTHolder) holder).tvTitle.setText("【简答题】  " + workContentProtocol.orderNum + "." + Html.fromHtml(workContentProtocol.content).toString().trim());
                }else if (workContentProtocol.questionType == 50){
                    ((LSTHolder) holder).tvTitle.setText("【计算题】  " + workContentProtocol.orderNum + "." + Html.fromHtml(workContentProtocol.content).toString().trim());
                }else if (workContentProtocol.questionType == 60){
                    ((LSTHolder) holder).tvTitle.setText("【编程题】  " + workContentProtocol.orderNum + "." + Html.fromHtml( workContentProtocol.content ).toString().trim());
                }else if (workContentProtocol.questionType == 80){
                    ((LSTHolder) holder).tvTitle.setText("【画图题】  " + workContentProtocol.orderNum + "." + Html.fromHtml( workContentProtocol.content ).toString().trim() );
                }else {
                    ((LSTHolder) holder).tvTitle.setText("【其他】  " + workContentProtocol.orderNum + "." + Html.fromHtml( workContentProtocol.content ).toString().trim() );
                }
                // Photo slot clicks are forwarded to mOnAddPhotoInterface with the question and
                // all six slot views. The host fills or clears the views itself, and
                // setOnAddPhotoInterface must be called before a slot can be tapped in answer
                // mode.
                if (state != 2){
                    ((LSTHolder) holder).imageViewAddOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Index 1 to 3 means an add slot was tapped. The host gets every view
                            // so that it can update whichever slot the new photo belongs in.
                            mOnAddPhotoInterface.onAddPhoto(workContentProtocol,((LSTHolder) holder).imageViewAddOne
                                    ,((LSTHolder) holder).imageViewAddTwo,((LSTHolder) holder).imageViewAddThree
                                    ,((LSTHolder) holder).imageViewDeleteOne,((LSTHolder) holder).imageViewDeleteTwo
                                    ,((LSTHolder) holder).imageViewDeleteThree,1);
                        }
                    });
                    ((LSTHolder) holder).imageViewAddTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Index 2 is the second add slot. It only shows as tappable once one
                            // photo already exists.
                            mOnAddPhotoInterface.onAddPhoto(workContentProtocol,((LSTHolder) holder).imageViewAddOne
                                    ,((LSTHolder) holder).imageViewAddTwo,((LSTHolder) holder).imageViewAddThree
                                    ,((LSTHolder) holder).imageViewDeleteOne,((LSTHolder) holder).imageViewDeleteTwo
                                    ,((LSTHolder) holder).imageViewDeleteThree,2);
                        }
                    });
                    ((LSTHolder) holder).imageViewAddThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnAddPhotoInterface.onAddPhoto(workContentProtocol,((LSTHolder) holder).imageViewAddOne
                                    ,((LSTHolder) holder).imageViewAddTwo,((LSTHolder) holder).imageViewAddThree
                                    ,((LSTHolder) holder).imageViewDeleteOne,((LSTHolder) holder).imageViewDeleteTwo
                                    ,((LSTHolder) holder).imageViewDeleteThree,3);
                        }
                    });
                    ((LSTHolder) holder).imageViewDeleteOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Indices 4 to 6 are the delete icons for slots one to three, so the
                            // host can tell a removal from an add.
                            mOnAddPhotoInterface.onAddPhoto(workContentProtocol,((LSTHolder) holder).imageViewAddOne
                                    ,((LSTHolder) holder).imageViewAddTwo,((LSTHolder) holder).imageViewAddThree
                                    ,((LSTHolder) holder).imageViewDeleteOne,((LSTHolder) holder).imageViewDeleteTwo
                                    ,((LSTHolder) holder).imageViewDeleteThree,4);
                        }
                    });
                    ((LSTHolder) holder).imageViewDeleteTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnAddPhotoInterface.onAddPhoto(workContentProtocol,((LSTHolder) holder).imageViewAddOne
                                    ,((LSTHolder) holder).imageViewAddTwo,((LSTHolder) holder).imageViewAddThree
                                    ,((LSTHolder) holder).imageViewDeleteOne,((LSTHolder) holder).imageViewDeleteTwo
                                    ,((LSTHolder) holder).imageViewDeleteThree,5);
                        }
                    });
                    ((LSTHolder) holder).imageViewDeleteThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnAddPhotoInterface.onAddPhoto(workContentProtocol,((LSTHolder) holder).imageViewAddOne
                                    ,((LSTHolder) holder).imageViewAddTwo,((LSTHolder) holder).imageViewAddThree
                                    ,((LSTHolder) holder).imageViewDeleteOne,((LSTHolder) holder).imageViewDeleteTwo
                                    ,((LSTHolder) holder).imageViewDeleteThree,6);
                        }
                    });
                }
                // The old watcher has to be detached before setText. Its tag still points at the
                // previous question, so leaving it attached would copy this item's text into that
                // question's stuAnswer.
                if (((LSTHolder) holder).etWatcher != null) {
                    ((LSTHolder) holder).etReslute.removeTextChangedListener(((LSTHolder) holder).etWatcher);
                }
                // A null or empty answer clears the field, so a recycled EditText does not keep
                // another question's text.
                if (!TextUtils.isEmpty(workContentProtocol.stuAnswer)) {
                    ((LSTHolder) holder).etReslute.setText(workContentProtocol.stuAnswer);
                }else {
                    ((LSTHolder) holder).etReslute.setText("");
                }

                // The tag and a fresh watcher are set only in answer mode. In display mode the
                // field is disabled and no watcher is attached, because the old one was already
                // removed above.
                if (state != 2) {
                    ((LSTHolder) holder).etReslute.setTag(position);
                    ((LSTHolder) holder).etWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String text = s.toString();
                            // The list index comes from the tag at edit time, so the text goes to
                            // the question the holder currently shows and not to the one it was
                            // first built for.
                            int itemId = (Integer) ((LSTHolder) holder).etReslute.getTag();
                            WorkContentProtocol workContentProtocol = homeWorkProtocolList.get(itemId);
                            // Every non-empty text is stored as it is, and an empty field stores
                            // "" rather than null.
                            if (!TextUtils.isEmpty(text)) {
                                if (text.length() > 0) {
                                    workContentProtocol.stuAnswer = text;
                                } else {
                                    workContentProtocol.stuAnswer = "";
                                }
                            } else {
                                workContentProtocol.stuAnswer = "";
                            }
                        }
                    };
                    ((LSTHolder) holder).etReslute.addTextChangedListener(((LSTHolder) holder).etWatcher);
                } else {
                    ((LSTHolder) holder).etReslute.setEnabled(false);
                }

                //点击查看大图
                ((LSTHolder) holder).imageViewOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        MNImageBrowser.showImageBrowser(context, ((LSTHolder) holder).imageViewOne, 0, 0, imagePathList);
                    }
                });
                ((LSTHolder) holder).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        MNImageBrowser.showImageBrowser(context, ((LSTHolder) holder).imageViewOne, 1, 0, imagePathList);
                    }
                });
                ((LSTHolder) holder).imageViewThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        MNImageBrowser.showImageBrowser(context, ((LSTHolder) holder).imageViewOne, 2, 0, imagePathList);
                    }
                });
            }
        }
    }

    /**
     * The count includes the footer row. For example, three questions give four rows, with the
     * footer at position 3.
     */
    @Override
    public int getItemCount() {
        return homeWorkProtocolList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position is checked first, before the list lookup that would otherwise go one
        // past the end.
        if (position == homeWorkProtocolList.size()){
            return TYPE_JL;
        }
        WorkContentProtocol workContentProtocol = homeWorkProtocolList.get(position);
        if (workContentProtocol != null){
            // Only 10, 20 and 30 get dedicated layouts. 40, 70, every other value and a null entry
            // all fall through to TYPE_LST.
            if (workContentProtocol.questionType == 10 ||workContentProtocol.questionType == 20){
                return TYPE_XZT;
            }else if (workContentProtocol.questionType == 30){
                return TYPE_PDT;
            }else if (workContentProtocol.questionType == 40 || workContentProtocol.questionType == 70){
                return TYPE_LST;
            }
        }
        return TYPE_LST;
    }

    /**
     * When the host uses a grid, this makes every row span the full width, so questions and the
     * footer never sit side by side. Each view type returns getSpanCount, and so does any unknown
     * one.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager is left untouched, because the span lookup only exists on
        // GridLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span lookup calls getItemViewType, so it follows the same footer rule
                    // and questionType mapping as binding does.
                    int itemViewType = getItemViewType(position);
                    switch (itemViewType){
                        case TYPE_XZT:
                        case TYPE_PDT:
                        case TYPE_LST:
                        case TYPE_JL:
                            return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Holder for the correct/wrong layout. It caches the views that the type 30 branch of
     * onBindViewHolder sets on each bind.
     */
    class PDTHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        LinearLayout linPhoto;
        LinearLayout linYES;
        LinearLayout linNO;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        ImageView imageButtonYes;
        ImageView imageButtonNo;
        RecyclerView dataRcyclerView;
        TextView tvAnswer;
        TextView tvJX;
        LinearLayout linReslute;
        LinearLayout linJX;

        /**
         * The views are looked up once per inflated layout and then reused for every question the
         * holder is recycled into.
         */
        public PDTHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            linPhoto = itemView.findViewById(R.id.linPhoto);
            linYES = itemView.findViewById(R.id.linYES);
            linNO = itemView.findViewById(R.id.linNO);
            imageViewOne = itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = itemView.findViewById(R.id.imageViewThree);
            imageButtonYes = itemView.findViewById(R.id.imageButtonYes);
            imageButtonNo = itemView.findViewById(R.id.imageButtonNo);
            dataRcyclerView = itemView.findViewById(R.id.dataRcyclerView);
            // The answer line is the tvDN view. The choice holder uses the same id, while
            // LSTHolder reads its text from tvAnswer instead.
            tvAnswer = itemView.findViewById(R.id.tvDN);
            tvJX = itemView.findViewById(R.id.tvJX);
            linReslute = itemView.findViewById(R.id.linReslute);
            linJX = itemView.findViewById(R.id.linJX);
        }
    }

    /**
     * Holder shared by question types 10 and 20. Both radioGroupChoice and the multi-choice grid
     * are kept, and each bind shows one and hides the other.
     */
    class XZTHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        LinearLayout linChoice;
        RadioGroup radioGroupChoice;
        RecyclerView dataRcyclerView;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        TextView tvAnswer;
        TextView tvJX;
        LinearLayout linReslute;
        LinearLayout linJX;
        //多选题
        RecyclerView dataChoiceRcyclerView;


        public XZTHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            linChoice = itemView.findViewById(R.id.linChoice);
            radioGroupChoice = itemView.findViewById(R.id.radioGroupChoice);
            dataRcyclerView = itemView.findViewById(R.id.dataRcyclerView);
            imageViewOne = itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = itemView.findViewById(R.id.imageViewThree);
            linPhoto = itemView.findViewById(R.id.linPhoto);
            tvAnswer = itemView.findViewById(R.id.tvDN);
            tvJX = itemView.findViewById(R.id.tvJX);
            linReslute = itemView.findViewById(R.id.linReslute);
            linJX = itemView.findViewById(R.id.linJX);
            // This nested grid lists toggleable choices for type 20 only. Type 10 hides it and
            // uses radioGroupChoice instead.
            dataChoiceRcyclerView = itemView.findViewById(R.id.dataChoiceRcyclerView);
        }
    }

    /**
     * Holder for the free-answer layout. Beyond the question images and attachments, it holds the
     * answer field and the three add/delete photo slots passed to OnAddPhotoInterface.
     */
    class LSTHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        LinearLayout linPhoto;
        LinearLayout linYES;
        LinearLayout linNO;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        ImageView imageButtonYes;
        ImageView imageButtonNo;
        RecyclerView dataRcyclerView;
        EditText etReslute;
        LinearLayout linAddPhoto;
        ImageView imageViewAddOne;
        ImageView imageViewAddTwo;
        ImageView imageViewAddThree;
        ImageView imageViewDeleteOne;
        ImageView imageViewDeleteTwo;
        ImageView imageViewDeleteThree;

        LinearLayout linJX;
        TextView tvAnswer;
        /**
         * This watcher is owned by the holder so the next bind can detach it before changing the
         * text. Keep it in sync with the listener that is actually attached.
         */
        TextWatcher etWatcher;

        /**
         * etWatcher starts as null, so the first bind skips removeTextChangedListener.
         */
        public LSTHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            linPhoto = itemView.findViewById(R.id.linPhoto);
            linYES = itemView.findViewById(R.id.linYES);
            linNO = itemView.findViewById(R.id.linNO);
            imageViewOne = itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = itemView.findViewById(R.id.imageViewThree);
            imageButtonYes = itemView.findViewById(R.id.imageButtonYes);
            imageButtonNo = itemView.findViewById(R.id.imageButtonNo);
            dataRcyclerView = itemView.findViewById(R.id.dataRcyclerView);
            etReslute = itemView.findViewById(R.id.etReslute);
            linAddPhoto = itemView.findViewById(R.id.linAddPhoto);
            imageViewAddOne = itemView.findViewById(R.id.imageViewAddOne);
            imageViewAddTwo = itemView.findViewById(R.id.imageViewAddTwo);
            imageViewAddThree = itemView.findViewById(R.id.imageViewAddThree);
            imageViewDeleteOne = itemView.findViewById(R.id.imageViewDeleteOne);
            imageViewDeleteTwo = itemView.findViewById(R.id.imageViewDeleteTwo);
            imageViewDeleteThree = itemView.findViewById(R.id.imageViewDeleteThree);
            linJX = itemView.findViewById(R.id.linJX);
            // The analysis text in display mode goes into this view, inside linJX.
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }
    /**
     * Holder for the footer row. Its text comes from mresult, and its visibility is toggled on the
     * whole itemView.
     */
    class JLHolder extends RecyclerView.ViewHolder{
        TextView tvPY;
        LinearLayout linJL;
        public JLHolder(View itemView) {
            super(itemView);
            tvPY = itemView.findViewById(R.id.tvPY);
            linJL = itemView.findViewById(R.id.linJL);
        }
    }
    /**
     * Set by the host through setOnAddPhotoInterface. It is called without a null check from the
     * photo slot listeners in answer mode.
     */
    public OnAddPhotoInterface mOnAddPhotoInterface;
    /**
     * The setter only stores the reference. Listeners installed earlier read this field when
     * clicked, so a later call applies to them too.
     */
    public void setOnAddPhotoInterface(OnAddPhotoInterface mOnAddPhotoInterface) {
        this.mOnAddPhotoInterface = mOnAddPhotoInterface;
    }
    /**
     * Callback for photo slot clicks. Index 1 to 3 is an add slot and 4 to 6 is a delete icon, and
     * the six views let the host update the slots in place.
     */
    public interface OnAddPhotoInterface{
        void onAddPhoto(WorkContentProtocol workContentProtocol,ImageView imageViewAddOne,ImageView imageViewAddTwo,ImageView imageViewAddThree,ImageView imageViewDeleteOne,ImageView imageViewDeleteTwo,ImageView imageViewDeleteThree,int index);
    }
    /**
     * Known image extensions, matched by String.contains against the extension StringUtil gives
     * for each attachment URL. A matching attachment becomes a thumbnail; anything else goes to
     * the file grid.
     */
    String imageTypes = ("bmp, jpg, jpeg, png, gif");

    /**
     * Returns the live list that the listeners write stuAnswer into, so reading it after the user
     * answers collects every response without a rebind.
     */
    public List<WorkContentProtocol> getWorkData(){
        return  homeWorkProtocolList;
    }

    /**
     * Scoring callback, stored by setOnDoScoreInterfaceInterface. It receives a list of questions.
     */
    public OnDoScoreInterface mOnDoScoreInterface;
    public void setOnDoScoreInterfaceInterface(OnDoScoreInterface mOnDoScoreInterface) {
        this.mOnDoScoreInterface = mOnDoScoreInterface;
    }
    /**
     * The single method takes the question list, for a caller that scores or submits the answers.
     */
    public interface OnDoScoreInterface{
        void doScoreClick(List<WorkContentProtocol> workContentProtocols);
    }
}
