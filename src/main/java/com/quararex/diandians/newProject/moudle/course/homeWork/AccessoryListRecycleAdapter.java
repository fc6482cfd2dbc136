/*
 * Shows a one-column list of homework attachments, each row with the file name and its extension
 * as a label. A tap picks a handler by the name's extension: video names get an id through
 * HomeWorkPresenter and open a video page, and image names open an image browser. Document names
 * get an address and open a web reader, and anything else shows a toast. Each tap builds its own
 * presenter and acts only inside that presenter's callback, so rows share nothing but the
 * adapter's list and context.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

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
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.Accessory;
import com.quararex.diandians.newProject.utils.StringUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

public class AccessoryListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor copies references into this list, so later adds or removes on the caller's
     * list never reach the adapter, while the Accessory objects themselves stay shared.
     */
    List<Accessory> accessorylist = new ArrayList<>();
    /**
     * getItemViewType returns TYPE_COURSE for every position, so TYPE_HEAD never reaches
     * onCreateViewHolder here.
     */
    public static final int TYPE_COURSE = 0xff10;
    public static final int TYPE_HEAD = 0xff09;

    /**
     * A null list gives an adapter with zero rows instead of failing.
     */
    public AccessoryListRecycleAdapter(Context context, List<Accessory> accessorylist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.accessorylist.clear();
        if (accessorylist != null) {
            this.accessorylist.addAll(accessorylist);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The TYPE_HEAD case would leave result null. Since every position reports TYPE_COURSE,
        // each row actually gets a KJHolder inflated from item_dire_work.
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case TYPE_HEAD:
                break;
            case TYPE_COURSE:
                result = new KJHolder(inflater.inflate(R.layout.item_dire_work, parent, false));
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only KJHolder is ever created, so this guard passes for every row.
        if (holder instanceof KJHolder) {
            // A null entry gets an empty name and no click.
            final Accessory courseFilesProtocol = accessorylist.get(position);
            if (courseFilesProtocol != null) {
                // The label falls back to ZIP when the name has no extension. For an empty name
                // only tvKjName is cleared and tvTitle is not set.
                if (!TextUtils.isEmpty(courseFilesProtocol.accessoryName)) {
                    ((KJHolder) holder).tvKjName.setText(courseFilesProtocol.accessoryName);
                    if (!TextUtils.isEmpty(StringUtil.getExtensionName(courseFilesProtocol.accessoryName))) {
                        ((KJHolder) holder).tvTitle.setText(StringUtil.getExtensionName(courseFilesProtocol.accessoryName));
                    } else {
                        ((KJHolder) holder).tvTitle.setText("ZIP");
                    }
                } else {
                    ((KJHolder) holder).tvKjName.setText("");
                }
            } else {
                ((KJHolder) holder).tvKjName.setText("");
                ((KJHolder) holder).itemView.setOnClickListener(null);
                // Returning here keeps the extension checks below from dereferencing a null entry.
                // After this point the three lists are tried in order (video, image, document), so
                // a name matching more than one gets the first handler.
                return;
            }
            // This is a substring test on the joined list, not an exact match. Fragments like "mp"
            // or "4" match this first list; an empty extension matches nothing.
            if (StringUtil.matchesExtension("avi, f4v, mpg, mp4, flv, wmv, mov, 3gp, rmvb, asf, 264,ts, mts, dat, vob, mp3, wav, m4v", courseFilesProtocol.accessoryName)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh presenter is built per tap. findFileId receives the entry's
                        // fileId and name and answers through the callback interface. In this
                        // video branch only getVidSuccess acts, so geFileSuccess, getFileFailure,
                        // onNetworkFailure and onLoginInvalid leave the tap with no visible
                        // effect.
                        HomeWorkPresenter homeWorkPresenter = new HomeWorkPresenter();
                        homeWorkPresenter.findFileId(courseFilesProtocol.fileId, courseFilesProtocol.accessoryName, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void geFileSuccess(String url) {

                            }

                            @Override
                            public void getVidSuccess(String vid) {
                                // The video path is derived from the id: drop its last two
                                // characters, then take the last remaining character as a folder
                                // name. For example, vid 0123456789 gives short_id 01234567 and
                                // folder 7, and the file is that path plus _1.mp4. A vid shorter
                                // than three characters makes substring throw.
                                String short_id = vid.substring(0, vid.length() - 2);
                                String short_id_headName = short_id.substring(short_id.length() - 1, short_id.length());
                                String fileUrl = "http://mpv.videocc.net/POLYV_USER_ID/" + short_id_headName + "/" + short_id;
                                String urlViedo = fileUrl + "_1.mp4";
                                // The video page gets the attachment name as targetTitle, an empty
                                // title and the built address under the key urlViedo. The
                                // receiving activity reads these by key, so the spellings matter.
                                Intent intent = new Intent();
                                intent.setClass(context, WebViewViewdeoActivity.class);
                                intent.putExtra("targetTitle", courseFilesProtocol.accessoryName);
                                intent.putExtra("title", "");
                                intent.putExtra("urlViedo", urlViedo);
                                context.startActivity(intent);
                            }

                            @Override
                            public void getFileFailure(String msg) {

                            }

                            @Override
                            public void onNetworkFailure(String msg) {
                                //todo     网络问题
                            }

                            @Override
                            public void onLoginInvalid(String msg) {
                                //token失效
                            }
                        });

                    }
                });
            } else if (StringUtil.matchesExtension("bmp, jpg, jpeg, png, gif", courseFilesProtocol.accessoryName)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same presenter call as the video branch, but here the address comes back
                        // through getVidSuccess, not geFileSuccess.
                        HomeWorkPresenter homeWorkPresenter = new HomeWorkPresenter();
                        homeWorkPresenter.findFileId(courseFilesProtocol.fileId, courseFilesProtocol.accessoryName, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void geFileSuccess(String url) {

                            }

                            @Override
                            public void getVidSuccess(String url) {
                                // An empty answer or the literal text null is ignored. Otherwise
                                // the single address is wrapped in a one-item list for
                                // MNImageBrowser, which opens from the tapped row's view.
                                if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                                    ArrayList<String> urls = new ArrayList<>();
                                    urls.add(url);
                                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).itemView, 0, 0, urls);
                                }
                            }

                            @Override
                            public void getFileFailure(String msg) {

                            }

                            @Override
                            public void onNetworkFailure(String msg) {
                                //todo     网络问题
                            }

                            @Override
                            public void onLoginInvalid(String msg) {
                                //token失效
                            }
                        });

                    }
                });


            } else if (StringUtil.matchesExtension("pdf, ppt, pptx, doc, docx, xls, xlsx, vsd, pot, pps, rtf, wps, et, dps, epub", courseFilesProtocol.accessoryName)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeWorkPresenter homeWorkPresenter = new HomeWorkPresenter();
                        // In the document branch only geFileSuccess acts; all other callbacks do
                        // nothing.
                        homeWorkPresenter.findFileId(courseFilesProtocol.fileId, courseFilesProtocol.accessoryName, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void geFileSuccess(String url) {
                                // Role, document id and env are added with a leading &, so they
                                // extend whatever query string the returned url already carries.
                                // For fileId 42 the tail becomes
                                // &role=ROLE_STUDENT&docid=42&env=4.
                                String realReadUrl = url + "&role=ROLE_STUDENT";
                                realReadUrl = realReadUrl + "&docid=" + courseFilesProtocol.fileId;
                                realReadUrl = realReadUrl + "&env=4";
                                // Documents open in WebViewCoureseActivity under the key
                                // targetUrl, whereas videos go to a separate page under urlViedo.
                                Intent intent = new Intent();
                                intent.setClass(context, WebViewCoureseActivity.class);
                                intent.putExtra("targetTitle", courseFilesProtocol.accessoryName);
                                intent.putExtra("title", "");
                                intent.putExtra("targetUrl", realReadUrl);
                                context.startActivity(intent);
                            }

                            @Override
                            public void getVidSuccess(String vid) {

                            }

                            @Override
                            public void getFileFailure(String msg) {

                            }

                            @Override
                            public void onNetworkFailure(String msg) {
                                //todo     网络问题
                            }

                            @Override
                            public void onLoginInvalid(String msg) {
                                //token失效
                            }
                        });

                    }
                });

            } else {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // Names matching none of the three lists, including names with no extension,
                    // only get a toast saying preview is not supported.
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort(context, "不支持预览");
                    }
                });

            }

        }
    }


    @Override
    public int getItemCount() {
        // Null entries are counted too; they show as blank rows with no click.
        return accessorylist.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Every case returns the full span count, so under a GridLayoutManager each attachment
        // fills a whole row. With any other layout manager nothing is changed.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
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
        return TYPE_COURSE;
    }

    class KJHolder extends RecyclerView.ViewHolder {

        TextView tvKjName;
        TextView tvState;
        TextView tvTitle;

        public KJHolder(View itemView) {
            super(itemView);
            tvKjName = (TextView) itemView.findViewById(R.id.tvKjName);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            // tvState is hidden when the holder is built and this adapter never shows it again, so
            // each row displays only the name and the extension label.
            tvState.setVisibility(View.GONE);
        }
    }

}
