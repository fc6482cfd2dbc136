/*
 * Renders each questionnaire question as a row that the user answers in one of four ways: a text
 * box for open or qualitative items, radio buttons for single choice, checkboxes for multiple
 * choice, or a score button that opens a bottom popup for quantified items. setData copies the
 * question objects into questionsList. Every listener then writes answers and actualScore2
 * straight into those shared objects, finding its row through a position tag that it reads when
 * the event fires. After each choice toggle or accepted score, getQuestionData sums the scores,
 * attaches the comment text and passes the whole protocol to the OnDoScoreInterface callback. The
 * comment field, the popup, the popup's target text view and its row index are adapter fields
 * shared by all rows, and showPopu sets that row index before the popup can be shown.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireEditeProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.MoneyTextWatcher;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireEditeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type this adapter reports, so every row is inflated as a QuestionHolder.
     */
    public static final int TYPE_QUESTION = 0xff02;
    /**
     * 问卷
     */
    private QuestionnaireEditeProtocol questionnaireEditeProtocol;
    /**
     * 题目的集合
     */
    private List<QuestionnaireEditeProtocol.Questions> questionsList = new ArrayList<>();
    /**
     * Built once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Created on the first click of a score button and reused for every later score entry.
     */
    private MyPopupWindow popupWindow;
    private TextView tvScore, tvSend;
    private EditText editScore;
    /**
     * Receives the full protocol after every checkbox toggle, radio selection and accepted popup
     * score.
     */
    public OnDoScoreInterface mOnDoScoreInterface;
    public int mposition;
    InputMethodManager imm;
    /**
     * Index of the row whose score popup is open; set by showPopu and read by the popup's send
     * button.
     */
    private int position;
    /**
     * The comment field that getQuestionData reads. It is first taken from the first holder
     * created, then replaced by the last row's field whenever that row is bound.
     */
    EditText etPYContent;
    private TextView tvmCourseScore;

    /**
     * Any popup scoring later casts the context to Activity, so scoring rows need an Activity
     * context here.
     */
    public QuestionnaireEditeRecycleAdapter(Context context, OnDoScoreInterface onDoScoreInterface) {
        this.context = context;
        this.mOnDoScoreInterface = onDoScoreInterface;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     *
     * @param questionnaireEditeProtocol
     */
    public void setData(QuestionnaireEditeProtocol questionnaireEditeProtocol) {
        // Question objects are added by reference, so edits made through questionsList change the
        // same objects the protocol holds.
        this.questionnaireEditeProtocol = questionnaireEditeProtocol;
        questionsList.clear();
        // A null question list leaves the adapter empty, with no rows, instead of failing.
        if (questionnaireEditeProtocol.questions != null) {
            questionsList.addAll(questionnaireEditeProtocol.questions);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_QUESTION, so the null branch is not reached through
        // this adapter's own types.
        if (viewType == TYPE_QUESTION) {
            return new QuestionHolder(inflater.inflate(R.layout.item_questionaire_edite, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof QuestionHolder && questionnaireEditeProtocol != null) {
            // The comment area shows only on the last row when qcomment is set. The qa branch and
            // the non-qa branch below set linPY again by the same rule.
            if (questionnaireEditeProtocol.qcomment && position == questionsList.size() - 1) {
                ((QuestionHolder)holder).linPY.setVisibility(View.VISIBLE);
                // Looks up the comment field in the row now bound to the last position, which may
                // be a different recycled view than the one held before.
                EditText etLastPY = ((QuestionHolder)holder).itemView.findViewById(R.id.etPYContent);
                // Carries any text typed into the previous comment field over to the new one, so
                // the comment is kept when the last row is rebound in another view.
                if (etPYContent != null && etPYContent != etLastPY) {
                    etLastPY.setText(etPYContent.getText());
                }
                // From here on getQuestionData reads the comment from this row's field.
                etPYContent = etLastPY;
            } else {
                ((QuestionHolder)holder).linPY.setVisibility(View.GONE);
            }
            // This lookup comes after the comment-area handling, so a null question still gets the
            // right comment visibility before the method returns.
            final QuestionnaireEditeProtocol.Questions questions = questionsList.get(position);
            mposition = position;
            final int number = position + 1;
            // A null question leaves the title, inputs and listeners as the recycled view last had
            // them.
            if (questions == null) {
                return;
            }
            // Open-answer questions show only the text box; choice, score and radio views are
            // hidden, whatever the protocol flags say.
            if (questions.qa) { //问答题
                ((QuestionHolder) holder).linEdite.setVisibility(View.VISIBLE);
                ((QuestionHolder) holder).linChoice.setVisibility(View.GONE);
                ((QuestionHolder) holder).rlDoScore.setVisibility(View.GONE);
                ((QuestionHolder) holder).radioGroupChoice.setVisibility(View.GONE);
                if (questionnaireEditeProtocol.qcomment && position == questionsList.size() - 1) {
                    ((QuestionHolder)holder).linPY.setVisibility(View.VISIBLE);
                } else {
                    ((QuestionHolder)holder).linPY.setVisibility(View.GONE);
                }
                // An empty name still shows the row number, for example "3." for position 2.
                if (!TextUtils.isEmpty(questions.name)) {
                    ((QuestionHolder) holder).tvName.setText(number + "." + questions.name);
                } else {
                    ((QuestionHolder) holder).tvName.setText(number + ".");
                }
                ((QuestionHolder) holder).etContent.setTag(position);
                // The text is restored from the stored answer before the watcher below is added,
                // so this setText does not go through it.
                if (!TextUtils.isEmpty(questions.answer)) {
                    ((QuestionHolder) holder).etContent.setText(questions.answer);
                } else {
                    ((QuestionHolder) holder).etContent.setText("");
                }
                ((QuestionHolder) holder).etContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String first = s.toString();
                        // The tag is read when the text changes, not when the row is bound, so the
                        // answer is written to whichever question the field is tagged with at that
                        // moment.
                        int postion = (int) ((QuestionHolder) holder).etContent.getTag();
                        // Stores the typed text, or an empty string when the field is cleared; the
                        // answer is never set to null here.
                        if (!TextUtils.isEmpty(first)) {
                            if (first.length() > 0) {
                                questionsList.get(postion).answer = first;
                            } else {
                                questionsList.get(postion).answer = "";
                            }
                        } else {
                            questionsList.get(postion).answer = "";
                        }
                    }
                });

            } else { //非问答题
                /**
                 * 题型判断
                 */
                if (questionnaireEditeProtocol != null) {
                    // Chooses the input area from the protocol-wide flags: choiceQuestion shows
                    // the radio group, quantification without choice shows the score row, and
                    // neither shows the text box.
                    if (questionnaireEditeProtocol.choiceQuestion) {// 是否为选择题
                        ((QuestionHolder) holder).radioGroupChoice.setVisibility(View.VISIBLE);
                        ((QuestionHolder) holder).rlDoScore.setVisibility(View.GONE);
                        ((QuestionHolder) holder).linEdite.setVisibility(View.GONE);
                    }
                    if (questionnaireEditeProtocol.quantification && !questionnaireEditeProtocol.choiceQuestion) { //是否为定量题
                        ((QuestionHolder) holder).rlDoScore.setVisibility(View.VISIBLE);
                        ((QuestionHolder) holder).radioGroupChoice.setVisibility(View.GONE);
                        ((QuestionHolder) holder).linEdite.setVisibility(View.GONE);
                    }
                    if (!questionnaireEditeProtocol.quantification && !questionnaireEditeProtocol.choiceQuestion) { //是否为定性题
                        ((QuestionHolder) holder).linEdite.setVisibility(View.VISIBLE);
                        ((QuestionHolder) holder).radioGroupChoice.setVisibility(View.GONE);
                        ((QuestionHolder) holder).rlDoScore.setVisibility(View.GONE);
                    }
                    // The score area follows quantification alone, so a choice questionnaire that
                    // is also quantified shows it too.
                    if (questionnaireEditeProtocol.quantification) {
                        ((QuestionHolder) holder).linScore.setVisibility(View.VISIBLE);
                    } else {
                        ((QuestionHolder) holder).linScore.setVisibility(View.GONE);
                    }
                    if (questionnaireEditeProtocol.qcomment && position == questionsList.size() - 1) {
                        ((QuestionHolder) holder).linPY.setVisibility(View.VISIBLE);
                    } else {
                        ((QuestionHolder) holder).linPY.setVisibility(View.GONE);
                    }

                }
                /**
                 * 设置 题目
                 */
                if (!TextUtils.isEmpty(questions.name)) {
                    // For choice questionnaires the title gets a type label and, when score2 is
                    // positive, the full mark. For example, position 0 named "Q" with score2 5
                    // reads "1.Q   (单选题5分)". Other questionnaires show only number and name.
                    if (questions.radio) {  //题目类型
                        if (questionnaireEditeProtocol.choiceQuestion) {
                            if (questions.score2 > 0) {
                                ((QuestionHolder) holder).tvName.setText(number + "." + questions.name + "   " + "(" + "单选题" + questions.score2 + "分" + ")");
                            } else {
                                ((QuestionHolder) holder).tvName.setText(number + "." + questions.name + "   " + "(" + "单选题" + ")");
                            }
                        } else {
                            ((QuestionHolder) holder).tvName.setText(number + "." + questions.name);
                        }
                    } else {
                        if (questionnaireEditeProtocol.choiceQuestion) {
                            if (questions.score2 > 0) {
                                ((QuestionHolder) holder).tvName.setText(number + "." + questions.name + "   " + "(" + "多选题" + questions.score2 + "分" + ")");
                            } else {
                                ((QuestionHolder) holder).tvName.setText(number + "." + questions.name + "   " + "(" + "多选题" + ")");
                            }
                        } else {
                            ((QuestionHolder) holder).tvName.setText(number + "." + questions.name);
                        }
                    }

                } else {
                    ((QuestionHolder) holder).tvName.setText("");
                }
                // Choice buttons are rebuilt from questionChioce on every bind, so a recycled row
                // never keeps the options of the question it showed before.
                if (questionnaireEditeProtocol.choiceQuestion) { //为选择题
                    if (questions.radio) { //单选
                        ((QuestionHolder) holder).radioGroupChoice.setVisibility(View.VISIBLE);
                        ((QuestionHolder) holder).linChoice.setVisibility(View.GONE);
                        // The group is tagged with its position so the group listener can find the
                        // question that is bound when a button is clicked.
                        if (questions.questionChioce != null) {
                            ((QuestionHolder) holder).radioGroupChoice.removeAllViews();
                            ((QuestionHolder) holder).radioGroupChoice.setTag(position);
                            for (int i = 0; i < questions.questionChioce.size(); i++) {
                                // The inflate call gets no parent, so layout params are built here
                                // by hand, with a 15dp bottom gap converted to pixels.
                                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_questionaire_radio, null) ;
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(context, 15));
                                radioButton.setLayoutParams(layoutParams);
                                // Button ids run 1 to n in option order; the group listener
                                // subtracts one to get the option index back, so id 3 maps to
                                // questionChioce.get(2).
                                radioButton.setId(i + 1);
                                radioButton.setText("  " + questions.questionChioce.get(i).choice + "." + questions.questionChioce.get(i).content);
                                // A button is checked when the stored answer string contains its
                                // choice label. For example, answer "AC" checks options A and C.
                                if (!TextUtils.isEmpty(questions.answer) && questions.answer.contains(questions.questionChioce.get(i).choice)) {
                                    radioButton.setChecked(true);
                                } else {
                                    radioButton.setChecked(false);
                                }
                                ((QuestionHolder) holder).radioGroupChoice.addView(radioButton);
                            }
                        }
                    } else {
                        ((QuestionHolder) holder).radioGroupChoice.setVisibility(View.GONE);
                        ((QuestionHolder) holder).linChoice.setVisibility(View.VISIBLE);
                        if (questions.questionChioce != null) {
                            ((QuestionHolder) holder).linChoice.removeAllViews();
                            ((QuestionHolder) holder).linChoice.setTag(position);
                            for (int i = 0; i < questions.questionChioce.size(); i++) {
                                // Multiple-choice options use checkboxes in linChoice, with the
                                // same 1-based ids and label format as the radio buttons.
                                CheckBox radioButton = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_questionaire_checkbox, null) ;
                                radioButton.setId(i + 1);
                                radioButton.setText("  " + questions.questionChioce.get(i).choice + "." + questions.questionChioce.get(i).content);
                                // The checked state is restored before the change listener is
                                // attached below, so restoring a saved answer does not add the
                                // choice or its score a second time.
                                if (!TextUtils.isEmpty(questions.answer) && questions.answer.contains(questions.questionChioce.get(i).choice)) {
                                    radioButton.setChecked(true);
                                } else {
                                    radioButton.setChecked(false);
                                }
                                ((QuestionHolder) holder).linChoice.addView(radioButton);
                                // Each checkbox gets its own listener, which resolves the question
                                // through linChoice's tag and the option through the checkbox id.
                                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        int tag = (int) ((QuestionHolder) holder).linChoice.getTag();
                                        int id = radioButton.getId();
                                        QuestionnaireEditeProtocol.Questions q = questionsList.get(tag);
                                        if (isChecked) {
                                            // Checking appends the choice label and, in quantified
                                            // questionnaires, adds the option's score2. For
                                            // example, answer "A" with score 2, then checking C
                                            // (score 3), gives "AC" and 5.
                                            q.answer = q.answer + q.questionChioce.get(id - 1).choice;
                                            if (questionnaireEditeProtocol.quantification) {
                                                q.actualScore2 = q.actualScore2 + q.questionChioce.get(id - 1).score2;
                                            }
                                        } else {
                                            // Unchecking removes the label from the answer string
                                            // and subtracts the option's score2, so "AC" becomes
                                            // "A" when C is cleared.
                                            q.answer = q.answer.replace(q.questionChioce.get(id - 1).choice, "");
                                            if (questionnaireEditeProtocol.quantification) {
                                                q.actualScore2 = q.actualScore2 - q.questionChioce.get(id - 1).score2;
                                            }
                                        }
                                        // The callback gets the recomputed total after every
                                        // toggle.
                                        mOnDoScoreInterface.doScoreClick(getQuestionData());
                                    }
                                });
                            }
                        }
                    }

                    ((QuestionHolder) holder).radioGroupChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int tag = (int) ((QuestionHolder) holder).radioGroupChoice.getTag();
                            QuestionnaireEditeProtocol.Questions q = questionsList.get(tag);
                            //设置实际 的题目得分
                            if (questionnaireEditeProtocol.quantification) {
                                // A single choice replaces the question's score with the selected
                                // option's score2 instead of adding to it.
                                q.actualScore2 = q.questionChioce.get(checkedId - 1).score2;
                            }
                            // The answer becomes just the selected choice label, dropping any
                            // earlier selection.
                            q.answer = "" + q.questionChioce.get(checkedId - 1).choice;
                            mOnDoScoreInterface.doScoreClick(getQuestionData());
                        }
                    });

                }
                // Quantified rows without choices show the full mark, and show either the "打分"
                // prompt while actualScore2 is 0 or the given score followed by "分".
                if (questionnaireEditeProtocol.quantification && !questionnaireEditeProtocol.choiceQuestion) { //是否为定量题

                    ((QuestionHolder) holder).tvZScore.setText("(" + "满分" + questions.score2 + "分" + ")");
                    if (questions.actualScore2 == 0) {
                        ((QuestionHolder) holder).tvDoScore.setText("打分");
                    } else {
                        ((QuestionHolder) holder).tvDoScore.setText(questions.actualScore2 + "分");
                    }

                    ((QuestionHolder) holder).tvDoScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // etPYContent is the comment field of the holder last bound to the
                            // final row, or of the first holder created before that.
                            etPYContent.clearFocus();
                            // The first click creates the popup tied to this row's score text.
                            // Later clicks only retarget tvScore, so the send button writes the
                            // result into the row that was tapped.
                            if (popupWindow == null) {
                                initpopw(((QuestionHolder) holder).tvDoScore);
                            } else {
                                tvScore = ((QuestionHolder) holder).tvDoScore;
                            }
                            // Passes this row's bound position, which the send button uses to pick
                            // the question to score.
                            showPopu(position, ((QuestionHolder) holder).tvDoScore);
                        }
                    });
                }
                // Qualitative rows use the text box with the same tag-based watcher as open-answer
                // rows, storing the typed text or an empty string.
                if (!questionnaireEditeProtocol.quantification && !questionnaireEditeProtocol.choiceQuestion) { //是否为定性题
                    ((QuestionHolder) holder).etContent.setTag(position);
                    if (!TextUtils.isEmpty(questions.answer)) {
                        ((QuestionHolder) holder).etContent.setText(questions.answer);
                    } else {
                        ((QuestionHolder) holder).etContent.setText("");
                    }
                    ((QuestionHolder) holder).etContent.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String first = s.toString();
                            int postion = (int) ((QuestionHolder) holder).etContent.getTag();
                            QuestionnaireEditeProtocol.Questions q = questionsList.get(postion);
                            if (!TextUtils.isEmpty(first)) {
                                if (first.length() > 0) {
                                    q.answer = first;
                                } else {
                                    q.answer = "";
                                }
                            } else {
                                q.answer = "";
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return questionsList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both arms return the full span count, so under a GridLayoutManager every row
                    // fills the whole width.
                    return getItemViewType(position) == TYPE_QUESTION ? gridManager.getSpanCount() : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_QUESTION;
    }


    public class QuestionHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvZScore, tvDoScore;
        EditText etContent;
        LinearLayout linHead, linScore, linEdite, linChoice;
        RelativeLayout rlDoScore;
        RadioGroup radioGroupChoice;
        LinearLayout linPY;

        public QuestionHolder(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.tvName));
            tvZScore = ((TextView) itemView.findViewById(R.id.tvZScore));
            tvDoScore = ((TextView) itemView.findViewById(R.id.tvDoScore));
            etContent = ((EditText) itemView.findViewById(R.id.etContent));
            linHead = itemView.findViewById(R.id.linHead);
            linScore = itemView.findViewById(R.id.linScore);
            linEdite = itemView.findViewById(R.id.linEdite);
            linChoice = itemView.findViewById(R.id.linChoice);
            rlDoScore = itemView.findViewById(R.id.rlDoScore);
            radioGroupChoice = itemView.findViewById(R.id.radioGroupChoice);
            linPY = itemView.findViewById(R.id.linPY);
            // Only the first holder created sets the comment field here; later holders leave it
            // alone until the last row is bound.
            if (etPYContent == null) {
                etPYContent = itemView.findViewById(R.id.etPYContent);
            }

        }
    }


    /**
     * 实际返回的数据
     *
     * @return
     */
    public QuestionnaireEditeProtocol getQuestionData() {
        // Adds up actualScore2 over every question. For example, scores 3, 0 and 2.5 give
        // totalActualScore2 5.5.
        double totalScore = 0;
        for (QuestionnaireEditeProtocol.Questions questions : questionsList) {
            totalScore = totalScore + questions.actualScore2;
        }
        // Writes into the protocol passed to setData, so setData must have been called before this
        // method.
        questionnaireEditeProtocol.totalActualScore2 = totalScore;
        // Puts the adapter's own list back on the protocol, so the returned questions carry every
        // answer and score edited in the rows.
        questionnaireEditeProtocol.questions = questionsList;
        // The comment is copied only when qcomment is set and a comment field has been found;
        // otherwise the protocol's earlier comment is left as it was.
        if (questionnaireEditeProtocol.qcomment && etPYContent != null) {
            questionnaireEditeProtocol.comment = etPYContent.getText().toString();
        }
        return questionnaireEditeProtocol;
    }


    /**
     * 初始化PopupWindow
     */
    private void initpopw(TextView tvScore) {
        this.tvScore = tvScore;
        // The popup is built from the popu_df layout and needs the context to be an Activity.
        popupWindow = new MyPopupWindow((Activity) context, R.layout.popu_df);
        // A transparent background drawable, as set here, lets the popup be dismissed by touching
        // outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Input-method settings let the popup's score field receive the soft keyboard, resizing
        // the window to make room for it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = popupWindow.getView();
        editScore = view.findViewById(R.id.editScore);
        // The score field is watched by MoneyTextWatcher.
        editScore.addTextChangedListener(new MoneyTextWatcher(editScore));
        tvSend = (TextView) view.findViewById(R.id.tvSend);
        tvSend.setOnClickListener((v) -> {
            // Uses the position field set by showPopu, not a bound row position, so the score
            // always goes to the row whose popup was opened last.
            QuestionnaireEditeProtocol.Questions quesions = questionsList.get(position);
            // Rejects an empty entry or the exact text "0" with a toast and keeps the popup open.
            if (TextUtils.isEmpty(editScore.getText().toString()) || "0".equals(editScore.getText().toString())) {
                ToastUtils.showShort(context, "分数必须大于0");
                return;
            }
            // Rejects a score above the question's score2. For example, with score2 10, an entry
            // of "12" shows a toast, while "8" is accepted.
            if (Double.parseDouble(editScore.getText().toString()) > quesions.score2) {
                ToastUtils.showShort(context, "分数不能大于最高分");
                return;
            }
            // An accepted entry is stored both as actualScore2 and as the answer text, shown with
            // "分" in the row, and then reported through the callback before the popup closes.
            quesions.actualScore2 = Double.parseDouble(editScore.getText().toString());
            quesions.answer = editScore.getText().toString();
            this.tvScore.setText(editScore.getText().toString() + "分");
            mOnDoScoreInterface.doScoreClick(getQuestionData());
            popupWindow.dismiss();
        });
        // Clearing the field on every dismiss means the popup opens empty the next time, whichever
        // row opens it.
        popupWindow.setOnDismissListener(() -> {
            editScore.setText("");
        });

    }

    /**
     * Stores the row first, because the send button reads this field and not an argument.
     */
    private void showPopu(int position, View parent) {
        this.position = position;

        // The keyboard is toggled before the popup appears, and the popup is shown at the bottom
        // centre of the window.
        popupInputMethodWindow();
        popupWindow.showAtLocation(parent,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 弹出键盘
     */
    private void popupInputMethodWindow() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);// 显示软键盘
        // toggleSoftInput flips the keyboard's current state rather than forcing it open;
        // HIDE_NOT_ALWAYS is the hide flag it passes.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Implemented by the screen that owns this adapter; it receives the whole protocol, with its
     * total and comment just recomputed.
     */
    public interface OnDoScoreInterface{
        void doScoreClick(QuestionnaireEditeProtocol questionnaireEditeProtocol);
    }
}
