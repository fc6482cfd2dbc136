/*
 * Shows a list of course files as rows, each with the file name and a type badge, and turns a row
 * tap into a preview chosen by the name's extension. setData replaces the rows, and
 * onBindViewHolder tests the name against video, image and document lists, in that order, to pick
 * a tap handler. Names that match none of the lists get a not-supported toast. Each supported tap
 * first broadcasts the file id on the preview tag, then asks a new HomeWorkPresenter to resolve
 * the file and opens a viewer from the one callback that branch fills in.
 */
package com.quararex.diandians.newProject.moudle.course.preview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.WebViewCoureseActivity;
import com.quararex.diandians.firstpage.WebViewViewdeoActivity;
import com.quararex.diandians.newProject.moudle.course.homeWork.presenter.HomeWorkPresenter;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewProtocol;
import com.quararex.diandians.newProject.utils.StringUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class PreviewCourseRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both constants exist, but getItemViewType returns TYPE_COURSE for every position, so
     * TYPE_HEAD is never produced by this adapter.
     */
    public static final int TYPE_HEAD = 0xff09;
    public static final int TYPE_COURSE = 0xff10;
    /**
     * The adapter owns this list and setData refills it from the caller's list, so later
     * structural changes to the caller's list do not show here.
     */
    private List<PreviewProtocol.EmFileDomain> courseFilesProtocols = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public PreviewCourseRecycleAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list before copying, so a null list empties the adapter; notifyDataSetChanged
     * then rebinds every row.
     */
    public void setData(List<PreviewProtocol.EmFileDomain> list){
        courseFilesProtocols.clear();
        if(list != null)
            courseFilesProtocols.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Only TYPE_COURSE builds a holder, and since getItemViewType always returns it, this
            // case serves every row.
            case TYPE_COURSE:
                return new KJHolder(inflater.inflate(R.layout.item_dire_kj, parent, false));
            case TYPE_HEAD:
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof KJHolder){
            final PreviewProtocol.EmFileDomain courseFilesProtocol = courseFilesProtocols.get(position);
            if(courseFilesProtocol != null){
                // The badge shows whatever getExtensionName returns for the name and falls back to
                // ZIP when that result is empty.
                if(!TextUtils.isEmpty(courseFilesProtocol.name)){
                    ((KJHolder)holder).tvKjName.setText(courseFilesProtocol.name);
                    if(!TextUtils.isEmpty(StringUtil.getExtensionName(courseFilesProtocol.name))){
                        ((KJHolder)holder).tvTitle.setText(StringUtil.getExtensionName(courseFilesProtocol.name));
                    }else{
                        ((KJHolder)holder).tvTitle.setText("ZIP");
                    }
                }else{
                    ((KJHolder)holder).tvKjName.setText("");
                }
            }else{
                ((KJHolder)holder).tvKjName.setText("");
                ((KJHolder)holder).itemView.setOnClickListener(null);
                // Holders are recycled, so the listener from a previous row was cleared above.
                // Returning here also skips the extension tests below, which would read name from
                // this null entry.
                return;
            }
            // This is a substring test, not a list lookup, so any fragment of the text matches
            // too, such as "mp" or ", "; an empty extension matches nothing.
            if(StringUtil.matchesExtension("avi, f4v, mpg, mp4, flv, wmv, mov, 3gp, rmvb, asf, 264,ts, mts, dat, vob, mp3, wav, m4v", courseFilesProtocol.name)){
                ((KJHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The broadcast is sent before the lookup starts, so subscribers on this
                        // tag hear of the tap whatever the lookup's outcome.
                        EventBus.getDefault().post(courseFilesProtocol.fileId,"cn.preview.update.data");
                        // A new presenter is created per tap. In the video branch only
                        // getVidSuccess acts; the other four callbacks are empty.
                        new HomeWorkPresenter().findFileId(courseFilesProtocol.fileId, courseFilesProtocol.name,new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void onNetworkFailure(String msg) {

                            }

                            @Override
                            public void onLoginInvalid(String msg) {

                            }

                            @Override
                            public void geFileSuccess(String fileId) {

                            }

                            @Override
                            public void getFileFailure(String msg) {

                            }

                            @Override
                            public void getVidSuccess(String vId) {
                                // drop the vid's two-char suffix; its last remaining char is the directory
                                String videoUrl = vId.substring(0, vId.length() - 2);
                                // Example: vId "abcd12e_x" (9 chars) becomes "abcd12e", so the
                                // directory is "e" and the file is "abcd12e_1.mp4". vId needs at
                                // least three characters, otherwise one of these substring calls
                                // throws StringIndexOutOfBoundsException.
                                String urlViedo = "http://mpv.videocc.net/POLYV_USER_ID/" + videoUrl.substring(videoUrl.length() - 1, videoUrl.length()) + "/"
                                        + videoUrl + "_1.mp4";
                                // Passes the file name as targetTitle, an empty title and the
                                // built address under urlViedo, then starts the activity from the
                                // adapter's context.
                                Intent videoIntent = new Intent();
                                videoIntent.setClass(context, WebViewViewdeoActivity.class);
                                videoIntent.putExtra("targetTitle", courseFilesProtocol.name);
                                videoIntent.putExtra("title", "");
                                videoIntent.putExtra("urlViedo", urlViedo);
                                context.startActivity(videoIntent);
                            }
                        });
                    }
                });
            }else if(StringUtil.matchesExtension("bmp, jpg, jpeg, png, gif", courseFilesProtocol.name)){
                ((KJHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(courseFilesProtocol.fileId,"cn.preview.update.data");
                        new HomeWorkPresenter().findFileId(courseFilesProtocol.fileId, courseFilesProtocol.name,new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void onNetworkFailure(String msg) {

                            }

                            @Override
                            public void onLoginInvalid(String msg) {

                            }

                            @Override
                            public void geFileSuccess(String fileId) {

                            }

                            @Override
                            public void getFileFailure(String msg) {

                            }

                            @Override
                            public void getVidSuccess(String downumes) {
                                // The image branch receives the resolved image address through
                                // getVidSuccess. An empty result or the literal text "null" opens
                                // nothing.
                                if(!TextUtils.isEmpty(downumes) && !"null".equals(downumes)){
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    arrayList.add(downumes);
                                // The browser gets a one-element list holding that address and the
                                // tapped row's view.
                                MNImageBrowser.showImageBrowser(context,((KJHolder)holder).itemView,0,0,arrayList);
                                }
                            }
                        });
                    }
                });
            }else if(StringUtil.matchesExtension("pdf, ppt, pptx, doc, docx, xls, xlsx, vsd, pot, pps, rtf, wps, et, dps, epub", courseFilesProtocol.name)){
                ((KJHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(courseFilesProtocol.fileId,"cn.preview.update.data");
                        new HomeWorkPresenter().findFileId(courseFilesProtocol.fileId, courseFilesProtocol.name,new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void onNetworkFailure(String msg) {

                            }

                            @Override
                            public void onLoginInvalid(String msg) {

                            }

                            @Override
                            public void geFileSuccess(String targetUrl) {
                                // The three parameters are joined with "&", so the resolved
                                // address must already carry a query string. Example: x?id=1
                                // becomes x?id=1&role=ROLE_STUDENT&docid=<row fileId>&env=4. The
                                // docid comes from the row, not from the resolved value.
                                targetUrl = targetUrl+"&role=ROLE_STUDENT";
                                targetUrl = targetUrl+"&docid="+courseFilesProtocol.fileId;
                                targetUrl = targetUrl+"&env=4";
                                // Same extras pattern as the video branch, but the address goes
                                // under targetUrl to the document viewer.
                                Intent courseIntent = new Intent();
                                courseIntent.setClass(context, WebViewCoureseActivity.class);
                                courseIntent.putExtra("targetTitle", courseFilesProtocol.name);
                                courseIntent.putExtra("title", "");
                                courseIntent.putExtra("targetUrl", targetUrl);
                                context.startActivity(courseIntent);
                            }

                            @Override
                            public void getFileFailure(String msg) {

                            }

                            @Override
                            public void getVidSuccess(String vId) {

                            }
                        });
                    }
                });
            }else{
                ((KJHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unmatched names still get a listener, which replaces any handler left on
                        // a recycled row; it only shows the not-supported toast.
                        ToastUtils.showShort(context,"不支持预览");
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts null entries too; they bind as blank rows with no click handler.
        return courseFilesProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Every view type maps to the full span count, so in a grid each row takes the whole
        // width. A layout manager that is not a grid is left as it is.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) lm);
            gridManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (getItemViewType(position)) {
                                case TYPE_HEAD:
                                    return gridManager.getSpanCount();
                                case TYPE_COURSE:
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
        // Position 0 has its own case, but every position yields TYPE_COURSE.
        switch (position) {
            case 0:
                return TYPE_COURSE;
            default:
                return TYPE_COURSE;
        }
    }

    /**
     * Looks up the three text views of item_dire_kj once per holder. tvState is hidden here and
     * this adapter never shows it, so reused views stay hidden.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        TextView tvKjName;
        TextView tvState;
        TextView tvTitle;
        public KJHolder(View itemView) {
            super(itemView);
            tvKjName = (TextView) itemView.findViewById(R.id.tvKjName);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvState.setVisibility(View.GONE);
        }
    }
}
