/*
 * Shows a list of course files, one row per CourseFilesProtocol, with the file name and an
 * extension label. Each click first posts a TrackingParamsProtocol with the file's sourceId and
 * name on the default EventBus, then picks a preview by the extension of the name. Videos go
 * through a HomeWorkPresenter lookup to an mp4 address for WebViewViewdeoActivity, images to
 * MNImageBrowser, documents to WebViewCoureseActivity with extra query parameters, and anything
 * else to a toast. setData replaces the whole list, and one view type serves every position.
 */
package com.quararex.diandians.newProject.moudle.course;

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
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.utils.StringUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CourseMainRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the data: setData clears and refills it instead of keeping the
     * caller's list.
     */
    private List<CourseFilesProtocol> courseFilesProtocols = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public CourseMainRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument leaves the adapter empty. notifyDataSetChanged redraws every row, because no
     * finer-grained change is known.
     */
    public void setData(List<CourseFilesProtocol> datas) {
        this.courseFilesProtocols.clear();
        if (datas != null) {
            this.courseFilesProtocols.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public final static int TYPE_HEAD = 0xff09;
    public final static int TYPE_COURSE = 0xff10;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type returns null. Since getItemViewType returns TYPE_COURSE for every
        // position, only the first case is reached.
        switch (viewType) {
            case TYPE_COURSE:
                return new KJHolder(inflater.inflate(R.layout.item_dire_kj, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof KJHolder) {

            final CourseFilesProtocol courseFilesProtocol = courseFilesProtocols.get(position);
            if (courseFilesProtocol != null) {
                // When getExtensionName gives an empty result, the label falls back to the text
                // ZIP.
                if (!TextUtils.isEmpty(courseFilesProtocol.name)) {
                    ((KJHolder) holder).tvKjName.setText(courseFilesProtocol.name);
                    if (!TextUtils.isEmpty(StringUtil.getExtensionName(courseFilesProtocol.name))) {
                        ((KJHolder) holder).tvTitle.setText(StringUtil.getExtensionName(courseFilesProtocol.name));
                    } else {
                        ((KJHolder) holder).tvTitle.setText("ZIP");
                    }

                } else {
                    ((KJHolder) holder).tvKjName.setText("");
                }
            } else {
                ((KJHolder) holder).tvKjName.setText("");
                ((KJHolder) holder).itemView.setOnClickListener(null);
                // Recycled holders keep the listener of their previous item, so a null item clears
                // it before returning, and such a row opens nothing.
                return;
            }
            // This is a substring test against one joined string, not a match on whole extensions.
            // For example "mp" or "4," would also match; an empty extension matches nothing.
            if (StringUtil.matchesExtension("avi, f4v, mpg, mp4, flv, wmv, mov, 3gp, rmvb, asf, 264,ts, mts, dat, vob, mp3, wav, m4v", courseFilesProtocol.name)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // The branches are tested in the order video, image, document, so a name that
                    // matches several lists takes the first branch that matches.
                    @Override
                    public void onClick(View view) {
                        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
                        trackingParamsProtocol.docId = courseFilesProtocol.sourceId;
                        trackingParamsProtocol.docName = courseFilesProtocol.name;
                        // Posted with a tag, so only subscribers registered for that tag receive
                        // it. The event is sent on every click, before any preview and even for
                        // unsupported files.
                        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data2");
                        // A new presenter is made per click. findFileId resolves the sourceId and
                        // reports through one of the callbacks below, and this branch reacts only
                        // to getVidSuccess.
                        HomeWorkPresenter homeWorkPresenter = new HomeWorkPresenter();
                        homeWorkPresenter.findFileId(courseFilesProtocol.sourceId, courseFilesProtocol.name, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void getFileFailure(String message) {
                            }

                            @Override
                            public void geFileSuccess(String url) {

                            }

                            @Override
                            public void getVidSuccess(String vidUrl) {
                                // drop the 2-char suffix; the last char of the vid selects the path segment
                                String str = vidUrl.substring(0, vidUrl.length() - 2);
                                // For example, a vidUrl of abc123_7 gives str abc123 and str1 3,
                                // so the result is the fixed prefix followed by 3/abc123_1.mp4.
                                // vidUrl needs at least 3 characters: shorter input throws
                                // StringIndexOutOfBoundsException, and null throws
                                // NullPointerException.
                                String str1 = str.substring(str.length() - 1, str.length());
                                String target = "http://mpv.videocc.net/YOUR_POLYV_USER_ID/" + str1 + "/";
                                String a = target + str;
                                String resultTwo = a + "_1.mp4";
                                // context is the one given to the constructor. Starting an
                                // activity from a non-Activity context without
                                // FLAG_ACTIVITY_NEW_TASK throws, so an Activity context is
                                // expected.
                                Intent intent = new Intent();
                                intent.setClass(context, WebViewViewdeoActivity.class);
                                intent.putExtra("targetTitle", courseFilesProtocol.name);
                                intent.putExtra("title", "");
                                intent.putExtra("urlViedo", resultTwo);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onNetworkFailure(String message) {

                            }

                            @Override
                            public void onLoginInvalid(String data) {

                            }
                        });
                    }
                });
            } else if (StringUtil.matchesExtension("bmp, jpg, jpeg, png, gif", courseFilesProtocol.name)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // The image click does the same tracking and lookup, and the image address
                    // also arrives through getVidSuccess.
                    @Override
                    public void onClick(View view) {
                        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
                        trackingParamsProtocol.docId = courseFilesProtocol.sourceId;
                        trackingParamsProtocol.docName = courseFilesProtocol.name;
                        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data2");
                        HomeWorkPresenter homeWorkPresenter = new HomeWorkPresenter();
                        homeWorkPresenter.findFileId(courseFilesProtocol.sourceId, courseFilesProtocol.name, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void getFileFailure(String message) {
                            }

                            @Override
                            public void geFileSuccess(String url) {

                            }

                            @Override
                            public void getVidSuccess(String url) {
                                // Skips an empty result and the literal text null, so a missing
                                // address opens nothing.
                                if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                                    ArrayList<String> imageUrls = new ArrayList<>();
                                    imageUrls.add(url);
                                    // Opens the browser on a one-item list, passing this row's
                                    // itemView as the source view.
                                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).itemView, 0, 0, imageUrls);
                                }
                            }

                            @Override
                            public void onNetworkFailure(String message) {

                            }

                            @Override
                            public void onLoginInvalid(String data) {

                            }
                        });
                    }
                });
            } else if (StringUtil.matchesExtension("pdf, ppt, pptx, doc, docx, xls, xlsx, vsd, pot, pps, rtf, wps, et, dps, epub", courseFilesProtocol.name)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // The document click reacts only to geFileSuccess, whose message is the viewer
                    // address.
                    @Override
                    public void onClick(View view) {
                        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
                        trackingParamsProtocol.docId = courseFilesProtocol.sourceId;
                        trackingParamsProtocol.docName = courseFilesProtocol.name;
                        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data2");
                        HomeWorkPresenter homeWorkPresenter = new HomeWorkPresenter();
                        homeWorkPresenter.findFileId(courseFilesProtocol.sourceId, courseFilesProtocol.name, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void getFileFailure(String message) {
                            }

                            @Override
                            public void geFileSuccess(String message) {
                                String url = message;
                                // Parameters are appended with an ampersand, so the returned
                                // address must already contain a query string. For example, a base
                                // ending in ?a=1 with sourceId 42 becomes
                                // ?a=1&role=ROLE_STUDENT&docid=42&env=4.
                                url = url + "&role=ROLE_STUDENT";
                                url = url + "&docid=" + courseFilesProtocol.sourceId;
                                url = url + "&env=4";
                                Intent intent = new Intent();
                                intent.setClass(context, WebViewCoureseActivity.class);
                                intent.putExtra("targetTitle", courseFilesProtocol.name);
                                intent.putExtra("title", "");
                                intent.putExtra("targetUrl", url);
                                context.startActivity(intent);
                            }

                            @Override
                            public void getVidSuccess(String vidUrl) {

                            }

                            @Override
                            public void onNetworkFailure(String message) {

                            }

                            @Override
                            public void onLoginInvalid(String data) {

                            }
                        });
                    }
                });
            } else {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // Any other extension only records the click and shows a short toast saying
                    // that preview is not supported.
                    @Override
                    public void onClick(View view) {
                        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
                        trackingParamsProtocol.docId = courseFilesProtocol.sourceId;
                        trackingParamsProtocol.docName = courseFilesProtocol.name;
                        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data2");
                        ToastUtils.showShort(context, "不支持预览");
                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {
        return courseFilesProtocols.size();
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
                    if (getItemViewType(position) != TYPE_COURSE) {
                        return gridManager.getSpanCount();
                    } else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Every position reports TYPE_COURSE, so all rows are built and bound as KJHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_COURSE;
    }


    /**
     * Row holder. The state label is hidden once at creation, and nothing in this adapter shows it
     * again.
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
