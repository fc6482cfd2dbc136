/*
 * Shows a filled-in questionnaire read-only in a RecyclerView, one row per question, all built
 * from a single row layout whose sections are shown or hidden during binding. setData copies the
 * protocol's questions and keeps the protocol itself, whose flags decide how every row renders.
 * The first row also carries the header (title, course, teacher, total score), and when qcomment
 * is set the last row also carries the remark section. Each question is drawn as free text, as a
 * list of choice options marked selected from the stored answer, or as a full-mark and
 * actual-score pair.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.content.Context;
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

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireEditeProtocol;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The only view type, so onCreateViewHolder and the span lookup only ever see this value.
     */
    public static final int TYPE_QUESTION = 0xff02;
    private LayoutInflater inflater;
    /**
     * Holds the adapter's own copy of the protocol's questions; it is never null, so getItemCount
     * and get(position) work even before setData.
     */
    private List<QuestionnaireEditeProtocol.Questions> questionsList = new ArrayList<>();
    /**
     * Kept alongside the list because binding reads its questionnaire-wide flags (qcomment,
     * choiceQuestion, quantification) and header fields for every row.
     */
    private QuestionnaireEditeProtocol questionnaireEditeProtocol;

    public QuestionnaireDetailRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * The argument must be non-null since its questions field is read directly; a null questions
     * list leaves the adapter empty, giving zero rows.
     */
    public void setData(QuestionnaireEditeProtocol mQuestionnaireEditeProtocol) {
        questionnaireEditeProtocol = mQuestionnaireEditeProtocol;
        questionsList.clear();
        if (mQuestionnaireEditeProtocol.questions != null)
            questionsList.addAll(mQuestionnaireEditeProtocol.questions);
        notifyDataSetChanged();
    }


    /**
     * getItemViewType returns TYPE_QUESTION for every position, so the switch always inflates the
     * question layout and the trailing null is not reached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_QUESTION:
                return new QuestionHolder(inflater.inflate(R.layout.item_questionaire_detail, parent, false));

        }
        return null;
    }

    /**
     * Every row is bound from the same layout, so each section's visibility and text is reset on
     * every bind; otherwise a recycled holder would keep whatever the previous position left
     * visible.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionHolder && questionnaireEditeProtocol != null) {
            if (questionnaireEditeProtocol != null) {
                // Remark section appears only on the last row; e.g. with 5 questions it shows at
                // position 4 and is hidden at 0 to 3.
                if (questionnaireEditeProtocol.qcomment) {
                    //qcomment 是否有评语
                    //如果有评语的话，把评语view放到最后一个item
                    if (position == questionsList.size() - 1) {
                        ((QuestionHolder) holder).linPY.setVisibility(View.VISIBLE);
                    } else {
                        ((QuestionHolder) holder).linPY.setVisibility(View.GONE);
                    }
                } else {
                    ((QuestionHolder) holder).linPY.setVisibility(View.GONE);
                }
            }
            // Only position 0 shows the header, so the header fields are filled once and hidden on
            // all other rows.
            if (position == 0) {
                ((QuestionHolder) holder).linHead.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionnaireEditeProtocol.name)) {
                    ((QuestionHolder) holder).tvTitle.setText(questionnaireEditeProtocol.name);
                } else {
                    ((QuestionHolder) holder).tvTitle.setText("");
                }
                // The teacher line's visibility follows the course name, not the teacher name, so
                // a teacher name alone stays hidden when the course name is empty.
                if (!TextUtils.isEmpty(questionnaireEditeProtocol.courseName)) {
                    ((QuestionHolder) holder).tvCourseName.setText("课程名称：" + questionnaireEditeProtocol.courseName);
                    ((QuestionHolder) holder).tvCourseName.setVisibility(View.VISIBLE);
                    ((QuestionHolder) holder).tvTeacherName.setVisibility(View.VISIBLE);

                } else {
                    ((QuestionHolder) holder).tvCourseName.setText("课程名称：");
                    ((QuestionHolder) holder).tvCourseName.setVisibility(View.GONE);
                    ((QuestionHolder) holder).tvTeacherName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(questionnaireEditeProtocol.teacherName)) {
                    ((QuestionHolder) holder).tvTeacherName.setText("授课教师：" + questionnaireEditeProtocol.teacherName);
                } else {
                    ((QuestionHolder) holder).tvTeacherName.setText("授课教师：");
                }

                ((QuestionHolder) holder).tvCourseScore.setText(questionnaireEditeProtocol.totalActualScore2 + "分");
            } else {
                ((QuestionHolder) holder).linHead.setVisibility(View.GONE);
            }

            // The remark text is set on every row while qcomment is true, but it is only seen on
            // the last row where linPY is visible.
            if (questionnaireEditeProtocol.qcomment) {
                if (!TextUtils.isEmpty(questionnaireEditeProtocol.comment)) {
                    ((QuestionHolder) holder).etPYContent.setText(questionnaireEditeProtocol.comment);
                } else {
                    ((QuestionHolder) holder).etPYContent.setText("");
                }
            }

            // position stays within 0 to size-1 because getItemCount returns the list size; pos is
            // the 1-based number shown before each question, e.g. position 0 shows "1.".
            QuestionnaireEditeProtocol.Questions questions = questionsList.get(position);
            int pos = position + 1;
            if (questions != null) {
                // A per-question qa flag takes precedence over the questionnaire-wide flags and
                // always shows the free-text answer section.
                if (questions.qa) {
                    //true 问答题
                    //显示问答题的view
                    ((QuestionHolder) holder).linEdite.setVisibility(View.VISIBLE);
                    ((QuestionHolder) holder).linChoice.setVisibility(View.GONE);
                    ((QuestionHolder) holder).rlDoScore.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(questions.name))
                        ((QuestionHolder) holder).tvName.setText(pos + "." + questions.name);
                    else
                        ((QuestionHolder) holder).tvName.setText(pos + ".");

                    ((QuestionHolder) holder).tvContent.setText(questions.answer);
                    if (!TextUtils.isEmpty(questions.answer))
                        ((QuestionHolder) holder).tvContent.setText(questions.answer);
                    else
                        ((QuestionHolder) holder).tvContent.setText("");
                } else {
                    //false 非问答题
                    //选择题
                    //定量题
                    if (questionnaireEditeProtocol != null) {
                        // Layout mode comes from questionnaire-wide flags, not from the question;
                        // choiceQuestion wins, so with both choiceQuestion and quantification true
                        // only the option list shows.
                        if (questionnaireEditeProtocol.choiceQuestion) {
                            ((QuestionHolder) holder).linChoice.setVisibility(View.VISIBLE);
                            ((QuestionHolder) holder).rlDoScore.setVisibility(View.GONE);
                            ((QuestionHolder) holder).linEdite.setVisibility(View.GONE);
                        }
                        // Score section is used only when quantification is set and choiceQuestion
                        // is not.
                        if (questionnaireEditeProtocol.quantification && !questionnaireEditeProtocol.choiceQuestion) {
                            ((QuestionHolder) holder).rlDoScore.setVisibility(View.VISIBLE);
                            ((QuestionHolder) holder).linChoice.setVisibility(View.GONE);
                            ((QuestionHolder) holder).linEdite.setVisibility(View.GONE);
                        }
                        // With neither flag set, non-qa questions fall back to the same free-text
                        // section used by qa questions.
                        if (!questionnaireEditeProtocol.quantification && !questionnaireEditeProtocol.choiceQuestion) {
                            ((QuestionHolder) holder).linEdite.setVisibility(View.VISIBLE);
                            ((QuestionHolder) holder).linChoice.setVisibility(View.GONE);
                            ((QuestionHolder) holder).rlDoScore.setVisibility(View.GONE);
                        }
                        // linScore follows quantification alone, so it can be visible alongside
                        // the option list when both flags are true.
                        if (questionnaireEditeProtocol.quantification) {
                            ((QuestionHolder) holder).linScore.setVisibility(View.VISIBLE);
                        } else {
                            ((QuestionHolder) holder).linScore.setVisibility(View.GONE);
                        }
                        // For non-question-and-answer items this repeats the earlier last-item
                        // rule, so the remark section shows only on the last item when qcomment
                        // is true.
                        if (questionnaireEditeProtocol.qcomment && position == questionsList.size() - 1) {
                            ((QuestionHolder) holder).linPY.setVisibility(View.VISIBLE);
                        } else {
                            ((QuestionHolder) holder).linPY.setVisibility(View.GONE);
                        }
                    }
                    //单选 多选
                    if (!TextUtils.isEmpty(questions.name)) {
                        // In choice mode the title gets a single- or multi-choice label, with the
                        // score appended only when score2 is positive; e.g. a radio question with
                        // score2 3 at position 0 reads "1.Name   (单选题3分)". Outside choice mode
                        // only the number and name are shown. An empty name blanks the title,
                        // number included.
                        if (questions.radio) {
                            if (questionnaireEditeProtocol.choiceQuestion) {
                                if (questions.score2 > 0) {
                                    ((QuestionHolder) holder).tvName.setText(pos + "." + questions.name + "   (单选题" + questions.score2 + "分)");
                                } else {
                                    ((QuestionHolder) holder).tvName.setText(pos + "." + questions.name + "   (单选题)");
                                }
                            } else {
                                ((QuestionHolder) holder).tvName.setText(pos + "." + questions.name);
                            }
                        } else {
                            if (questionnaireEditeProtocol.choiceQuestion) {
                                if (questions.score2 > 0) {
                                    ((QuestionHolder) holder).tvName.setText(pos + "." + questions.name + "   (多选题" + questions.score2 + "分)");
                                } else {
                                    ((QuestionHolder) holder).tvName.setText(pos + "." + questions.name + "   (多选题)");
                                }
                            } else {
                                ((QuestionHolder) holder).tvName.setText(pos + "." + questions.name);
                            }
                        }
                    } else {
                        ((QuestionHolder) holder).tvName.setText("");
                    }


                    // The option rows inside linChoice are cleared before being rebuilt, so a
                    // recycled holder does not keep options from the question it showed before.
                    if (questionnaireEditeProtocol.choiceQuestion) {
                        //选择题
                        //循环将选项取出
                        if (questions.questionChioce != null) {
                            ((QuestionHolder) holder).linChoice.removeAllViews();
                            for (int i = 0; i < questions.questionChioce.size(); i++) {
                                // One option row is inflated per choice, without a parent, and
                                // added to linChoice after it is filled.
                                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_questionaire_selected, null);
                                ImageView imageButton = (ImageView) linearLayout.findViewById(R.id.imageButton);
                                TextView tvTitle = (TextView) linearLayout.findViewById(R.id.tvTitle);
                                tvTitle.setText("  " + questions.questionChioce.get(i).choice + "." + questions.questionChioce.get(i).content);

                                // An option is marked selected when its choice string appears
                                // anywhere in the answer string, so answer "AC" with choices A, B
                                // and C marks A and C. An empty answer leaves all options
                                // unmarked.
                                if (!TextUtils.isEmpty(questions.answer)) {
                                    if (questions.answer.contains(questions.questionChioce.get(i).choice)) {
                                        //选中了
                                        imageButton.setImageResource(R.mipmap.ico_plxg_xz);
                                        // Selected options get the checked icon and the green text
                                        // colour; unselected ones get the other icon and grey
                                        // text.
                                        tvTitle.setTextColor(context.getResources().getColor(R.color.bk_green));
                                    } else {
                                        imageButton.setImageResource(R.mipmap.ico_plxg_wxz);
                                        tvTitle.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                    }
                                } else {
                                    imageButton.setImageResource(R.mipmap.ico_plxg_wxz);
                                    tvTitle.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                }
                                ((QuestionHolder) holder).linChoice.addView(linearLayout);
                            }
                        }
                    } else {
                        //定量题
                        if (questionnaireEditeProtocol.quantification && !questionnaireEditeProtocol.choiceQuestion) {
                            ((QuestionHolder) holder).tvZScore.setText("(满分" + questions.score2 + "分)");
                            ((QuestionHolder) holder).tvDoScore.setText(questions.actualScore2 + "分");
                        } else if (!questionnaireEditeProtocol.quantification && !questionnaireEditeProtocol.choiceQuestion) {
                            ((QuestionHolder) holder).tvContent.setText(questions.answer);
                            if (!TextUtils.isEmpty(questions.answer))
                                ((QuestionHolder) holder).tvContent.setText(questions.answer);
                            else
                                ((QuestionHolder) holder).tvContent.setText("");
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per question; the header and remark have no rows of their own and ride on the
        // first and last question rows.
        return questionsList.size();
    }


    /**
     * With a GridLayoutManager every row spans the full span count, so the grid behaves like a
     * single-column list. Any other layout manager is left unchanged.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) lm);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_QUESTION:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }


    /**
     * A single view type is used for all positions, because header, remark and every question kind
     * are sections of the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_QUESTION;
    }


    /**
     * One holder holds every section of the row layout (header, question title, free-text answer,
     * option list, score and remark), and binding picks which are visible. etPYContent is only
     * ever given text.
     */
    class QuestionHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvName, tvZScore, tvDoScore, tvCourseName, tvTeacherName, tvCourseScore, tvContent, etPYContent;
        LinearLayout linScore, linEdite, linChoice, linHead, linPY;
        RelativeLayout rlDoScore;

        public QuestionHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvCourseScore = (TextView) itemView.findViewById(R.id.tvCourseScore);
            tvCourseName = (TextView) itemView.findViewById(R.id.tvCourseName);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tvTeacherName);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvZScore = (TextView) itemView.findViewById(R.id.tvZScore);
            tvDoScore = (TextView) itemView.findViewById(R.id.tvDoScore);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);

            linHead = (LinearLayout) itemView.findViewById(R.id.linHead);
            linScore = (LinearLayout) itemView.findViewById(R.id.linScore);
            linEdite = (LinearLayout) itemView.findViewById(R.id.linEdite);
            rlDoScore = (RelativeLayout) itemView.findViewById(R.id.rlDoScore);
            linChoice = (LinearLayout) itemView.findViewById(R.id.linChoice);
            linPY = (LinearLayout) itemView.findViewById(R.id.linPY);

            etPYContent = (TextView) itemView.findViewById(R.id.etPYContent);

        }

    }
}
