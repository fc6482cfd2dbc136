/*
 * Builds a scoring screen for one student with three kinds of rows: a header showing the avatar
 * and rating count, one row per scoring item, and a final commit row. The header sits at position
 * 0, the items at 1 through n, and the commit row at n+1. Tapping an item's score area opens one
 * shared popup, which is created on first use. There a typed score is checked against the item's
 * min and max range, then written into that item's record and its text view. Each item's past
 * scores appear in a nested ScoresRecycleAdapter, and the commit row hands the whole item list,
 * with any written scores, to the listener.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.grade.protocol.CreditStudentsDetailProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.StudentGradeProtocol;
import com.quararex.diandians.newProject.utils.DecimalDigitsInputFilter;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.MyPopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GradeScoreListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the header, item and commit rows; getItemViewType chooses among them by
     * position.
     */
    public static final int TYPE_HEAD = 0xff01;
    public static final int TYPE_STUDENT = 0xff02;
    public static final int TYPE_COMMIT = 0xff03;



    private List<CreditStudentsDetailProtocol> studentsDetailProtocols = new ArrayList<>();

    private Context context ;

    private LayoutInflater inflater;

    /**
     * Record shown in the header row. setData must set it before the header binds, because the
     * header reads its fields directly.
     */
    private StudentGradeProtocol studentAttendanceProtocol;

    public GradeScoreListRecycleAdapter(Context context){
        this.context  = context ;
        inflater = LayoutInflater.from(context);
    }
    /**
     * The header record is kept by reference. Item references are copied into the adapter's own
     * list, but the record objects are still shared with the caller, so scores the popup writes
     * appear in the caller's objects too.
     */
    public void setData(StudentGradeProtocol studentAttendanceProtocol, List<CreditStudentsDetailProtocol> studentsDetailProtocols) {
        this.studentAttendanceProtocol = studentAttendanceProtocol;
        this.studentsDetailProtocols.clear();
        this.studentsDetailProtocols.addAll(studentsDetailProtocols);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new HeadHolder(  inflater.inflate( R.layout.item_grde_detail_head,parent,false ));
                break;
            case TYPE_STUDENT:
                holder = new ApprovalHolder(  inflater.inflate( R.layout.item_grde_detail,parent,false ));
                break;
            case TYPE_COMMIT:
                holder = new CommitHolder(  inflater.inflate( R.layout.item_grde_commit,parent,false ));
                break;
        }
        return holder;
    }
    private static final int[] background = new int[]{
            R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};
    @Override
    public synchronized void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadHolder) {
            if(!(TextUtils.isEmpty(studentAttendanceProtocol.avatar))  & !("null".equals(studentAttendanceProtocol.avatar))){
                Glide.with(context)
                        .load(studentAttendanceProtocol.avatar)
                        .dontAnimate()
                        .placeholder(background[ new Random().nextInt(4)%4])
                        .into(((HeadHolder )holder).imageviewUser);
                ((HeadHolder )holder).tvUserName.setText("");
            }else{
                ((HeadHolder )holder).imageviewUser.setImageResource(background[ new Random().nextInt(4)%4]);
                if(!TextUtils.isEmpty(studentAttendanceProtocol.stuName)){
                    if (studentAttendanceProtocol.stuName.length() > 2){
                        ((HeadHolder )holder).tvUserName.setText(studentAttendanceProtocol.stuName.substring(studentAttendanceProtocol.stuName.length()-2,studentAttendanceProtocol.stuName.length()) );
                    }else{
                        ((HeadHolder )holder).tvUserName.setText(studentAttendanceProtocol.stuName);
                    }
                }
            }
            ((HeadHolder )holder).tvName.setText(String.valueOf(studentAttendanceProtocol.stuName));
            ((HeadHolder )holder).tvPl.setText("被评"+studentAttendanceProtocol.ratingCount+"次");
        }
        else if(holder instanceof ApprovalHolder){//明细
            // Item rows are offset by one for the header, so position 1 reads index 0.
            final CreditStudentsDetailProtocol creditStudentsDetailProtocol = studentsDetailProtocols.get((position-1));
            if(creditStudentsDetailProtocol != null){
                ((ApprovalHolder )holder).tvName.setText( position+"、"+creditStudentsDetailProtocol.content);
                // Both bounds zero means no range, so only the plain label shows. Min 60 and max
                // 100 add a (60-100 suffix to the label.
                if(creditStudentsDetailProtocol.minScore == 0 && creditStudentsDetailProtocol.maxScore == 0 ){
                    ((ApprovalHolder )holder).tvScore.setText("评分   ");
                }else{
                    String des = "评分  ("+creditStudentsDetailProtocol.minScore+"-"+creditStudentsDetailProtocol.maxScore+"分)："+"   ";
                    ((ApprovalHolder )holder).tvScore.setText(des );
                }
                // A missing average shows as 0.
                if(!TextUtils.isEmpty(creditStudentsDetailProtocol.avgScore)){
                    ((ApprovalHolder )holder).tvPJScore.setText(creditStudentsDetailProtocol.avgScore);
                }else{
                    ((ApprovalHolder )holder).tvPJScore.setText("0");
                }
                if(!TextUtils.isEmpty(creditStudentsDetailProtocol.score)){
                    ((ApprovalHolder )holder).tvScoreValue.setText(creditStudentsDetailProtocol.score);
                }else{
                    ((ApprovalHolder )holder).tvScoreValue.setText("");
                }
                List<String> scoreList = new ArrayList<>();

                // A comma list such as 80,90 gives two history chips, a single value such as 85
                // gives one, and an empty string gives none. split drops trailing empty pieces, so
                // 80, also gives one chip.
                if(!TextUtils.isEmpty(creditStudentsDetailProtocol.scores)){
                    if (creditStudentsDetailProtocol.scores.contains(",")){
                        String[] scoreLi = creditStudentsDetailProtocol.scores.split(",");
                        if(scoreLi != null && scoreLi.length>0){
                            for (int i = 0; i < scoreLi.length; i++) {
                                scoreList.add(scoreLi[i]);
                            }
                        }
                    }else{
                        scoreList.add(creditStudentsDetailProtocol.scores);
                    }
                }

                ((ApprovalHolder )holder).radioGroupHistory.setLayoutManager(new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false));
                ScoresRecycleAdapter mCommentListAapter = new ScoresRecycleAdapter(context);
                ((ApprovalHolder )holder).radioGroupHistory.setAdapter(mCommentListAapter);
                mCommentListAapter.setOnLongClickListener(new ScoresRecycleAdapter.OnLongClickListener() {
                    @Override
                    public void onDoScoreClick(int position, List<String> scores) {
                        // Forwards this item's record along with the tapped chip index and the
                        // full chip list.
                        mOnLongClickListener.onUpdateScoreClick(creditStudentsDetailProtocol, position,scores);
                    }
                });
                mCommentListAapter.setData(scoreList);
                //打分按钮

                ((ApprovalHolder )holder).relateDoScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap builds the popup bound to this row's score TextView. Later
                        // taps only retarget tvScore, the shared field the send handler writes
                        // into.
                        if(popupWindow == null){
                            initpopw(((ApprovalHolder )holder).tvScoreValue);
                        }else{
                            tvScore = ((ApprovalHolder )holder).tvScoreValue;
                        }
                        // Passes the list index (position minus the header), which showPopu stores
                        // for the send handler.
                        showPopu(( position-1), ((ApprovalHolder )holder).tvScoreValue);
                    }
                });
            }

        } else if (holder instanceof CommitHolder) {
            //提交按钮
            ((CommitHolder)holder).btCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the whole item list, including any scores entered through the
                    // popup.
                    mOnLongClickListener.onDoScoreClick(studentsDetailProtocols);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the header and the commit button, so an empty list still shows two
        // rows.
        return studentsDetailProtocols.size()+2;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvUserName,tvPl;
        CircleImageView imageviewUser;
        public HeadHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvPl = (TextView) view.findViewById(R.id.tvPl);
            imageviewUser = (CircleImageView) view.findViewById(R.id.imageviewUser);
        }
    }

    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvScore,tvPJScore,tvScoreValue;
        RelativeLayout relateDoScore;
        RecyclerView radioGroupHistory;
        public ApprovalHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvScore = (TextView) view.findViewById(R.id.tvScore);
            tvPJScore = (TextView) view.findViewById(R.id.tvPJScore);
            tvScoreValue = (TextView) view.findViewById(R.id.tvScoreValue);
            relateDoScore = (RelativeLayout) view.findViewById(R.id.relateDoScore);
            radioGroupHistory = (RecyclerView) view.findViewById(R.id.radioGroupHistory);
        }
    }
    class CommitHolder extends RecyclerView.ViewHolder {
        Button btCommit;
        public CommitHolder(View view) {
            super(view);
            btCommit = (Button) view.findViewById(R.id.btCommit);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int tp = getItemViewType(position);
                    switch (tp){
                        case TYPE_HEAD:
                        case TYPE_STUDENT:
                        case TYPE_COMMIT:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, position 0 is the header, 4 is the commit row, and 1 to 3 are items.
        if(position == 0){
            return TYPE_HEAD;
        }else if(position == studentsDetailProtocols.size()+1){
            return TYPE_COMMIT;
        }else{
            return TYPE_STUDENT;
        }
    }

    private OnLongClickListener mOnLongClickListener = null;

    public void setOnLongClickListener (OnLongClickListener listener ){
        mOnLongClickListener  = listener;
    }

    /**
     * Callbacks for the commit row and the history chips; this adapter never calls onClick.
     */
    interface OnLongClickListener {
        void onClick();
        void onDoScoreClick(List<CreditStudentsDetailProtocol> studentAttendanceProtocol);
        void onUpdateScoreClick(CreditStudentsDetailProtocol creditStudentsDetailProtocol, int position, List<String> scores);
    }



    /**
     * Popup state shared by all item rows: position and tvScore must be set before each show,
     * because the send handler reads whatever they hold last.
     */
    private MyPopupWindow popupWindow ;
    InputMethodManager imm ;
    private EditText editScore ;
    private TextView tvSend, tvScore ;
    private int position ;

    /**
     * Runs once, on the first score tap; the views and listeners it wires up are reused for every
     * later item.
     */
    private void initpopw(TextView tvScores){
        tvScore   = tvScores;
        popupWindow = new MyPopupWindow((Activity) context,R.layout.popu_df);
        popupWindow.setBackgroundDrawable(new ColorDrawable(66000000));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View view = popupWindow.getView();
        editScore = (EditText) view.findViewById(R.id.editScore);

        tvSend = (TextView) view.findViewById(R.id.tvSend);
        editScore.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        tvSend.setOnClickListener((v -> {
                    // Reads the item through the position field that the latest showPopu call
                    // stored.
                    CreditStudentsDetailProtocol commentProtocol = studentsDetailProtocols.get(position);
                    if(TextUtils.isEmpty(editScore.getText().toString())){
                        ToastUtils.showShort(context,"请输入分数");

                        return;
                    }
                    // no range configured when both bounds are zero
                    if(0 == commentProtocol.minScore && 0 == commentProtocol.maxScore){

                    }else{
                        // Checks run in order: negative, below min, above max. With a 60-100
                        // range, -5 fails the first, 50 the second, 120 the third, and 85 passes.
                        if(!TextUtils.isEmpty(editScore.getText().toString())&& Double.parseDouble(editScore.getText().toString())< 0){
                            ToastUtils.showShort(context,"分数必须大于等于0");
                            return;
                        }
                        if((Double.parseDouble(editScore.getText().toString())< commentProtocol.minScore)){
                            ToastUtils.showShort(context,"分数不能小于最低分");
                            return;
                        }
                        if((Double.parseDouble(editScore.getText().toString())> commentProtocol.maxScore)){
                            ToastUtils.showShort(context,"分数不能大于最高分");
                            return;
                        }
                    }

                    // The score is written into the shared record, so the rebind and the commit
                    // callback both see it.
                    commentProtocol.score = editScore.getText().toString();
                    tvScore.setText(""+editScore.getText().toString());
                    // Rebinds every row, so each row's score text is redrawn from its record.
                    notifyDataSetChanged();
                    // Dismissing fires the dismiss listener below, which empties the input.
                    popupWindow.dismiss();
                })
        );
        popupWindow.setOnDismissListener(()->{
            // Clears the input so the next item opens with an empty field.
            editScore.setText("");
        });
    }

    /**
     * Stores the index before showing, then places the popup at the bottom center of the window
     * that contains v.
     */
    private void showPopu(int position, View v){
        this.position = position;
        popupInputMethodWindow();
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0 );
    }

    private void popupInputMethodWindow() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens the keyboard when the keyboard is
        // hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
