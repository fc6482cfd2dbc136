/*
 * Shows a two-column grid of message modules with unread counts, backed by a local database cache
 * that merges what the presenter fetches. Most paths end in saveAndGetMessageCache. A fetch result
 * is sorted and then merged, while fetch and network failures, visibility changes and refresh
 * events pass null, which only reloads the cache into the grid. After each reload, the unread
 * count summed over the rows of the getUserId_2 user is posted on EventBus. A click either goes to
 * the presenter, or clears a module's unread count locally and, for rollcallever, opens
 * InstructorSignNewAcivity with that module's cached messages.
 */
package com.quararex.diandians.newProject.moudle.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.greendao.MessageBean;
import com.quararex.diandians.newProject.greendao.MessageBeanDao;
import com.quararex.diandians.newProject.greendao.MessageMoudleBean;
import com.quararex.diandians.newProject.greendao.MessageMoudleBeanDao;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignNewAcivity;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.moudle.message.presenter.MessagePresenter;
import com.quararex.diandians.newProject.moudle.message.protocol.MessageModleProtocol;
import com.quararex.diandians.newProject.moudle.message.protocol.MessageProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MessageCenterFragment extends BaseFragment implements MessagePresenter.INewMessageView, MessageCenterRecycleAdapter.OnClickMoundleListener {


    @BindView(R.id.messageRcyclerView)
    RecyclerView messageRcyclerView;

    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    private LoadDataView loadDataView;
    private MessagePresenter messagePresenter;
    private MessageCenterRecycleAdapter messageRecycleAdapter;
    public List<MessageProtocol> messageProtocolList = new ArrayList<MessageProtocol>();
    /**
     * Sum of notRead over the module rows of the getUserId_2 user. It is rebuilt from zero on each
     * recount, so it always matches the database at that moment.
     */
    private int noReadZCount;
    /**
     * Message rows of one module, filled only when the rollcallever module is opened.
     */
    List<MessageBean> messageModleList = new ArrayList<MessageBean>();
    /**
     * Module rows for the current user as last loaded. They are sorted and handed to the adapter,
     * so this list is the grid's data.
     */
    List<MessageMoudleBean> messageCountProtocols = new ArrayList<MessageMoudleBean>();

    JHProgressDialog jhProgressDialog;
    /**
     * Both DAOs are fetched inside saveAndGetMessageCache, which initData runs first. Code using
     * them before that would find null.
     */
    MessageBeanDao messageBeanDao;
    MessageMoudleBeanDao messageMoudleBeanDao;


    @Override
    protected void initView() {
        // Pulling down fetches the module list again; the callbacks below end the pull.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Lets the pull start only when the content can't scroll up any further.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (messagePresenter != null) {
                    messagePresenter.getMessageModule();
                }
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView1) {
        loadDataView = loadDataView1;
        loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // Retrying from the error view shows the loading state and fetches again.
        loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            if (messagePresenter != null) {
                messagePresenter.getMessageModule();
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy rather than onDestroyView, so the subscribers below
        // still run between those two calls.
        EventBus.getDefault().register(this);
        // The dialog is made once and reused if initData runs again.
        if (jhProgressDialog == null) {
            jhProgressDialog = new JHProgressDialog(getActivity());
            jhProgressDialog.setShowBackground(false);
        }
        // Two columns, one module per cell.
        messageRcyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        messageRecycleAdapter = new MessageCenterRecycleAdapter(getActivity());
        messageRcyclerView.setAdapter(messageRecycleAdapter);
        messageRecycleAdapter.setOnClickMoundleInterface(this);
        // Shows the cached modules at once, before the network answers. It also fetches the DAOs
        // that later code relies on.
        saveAndGetMessageCache(null);
        // Unlike the refresh paths, this call isn't null-guarded, so initPresenter must already
        // have run.
        messagePresenter.getMessageModule();
    }

    @Override
    protected void initPresenter() {
        messagePresenter = new MessagePresenter(this);
    }

    /**
     * 获取数据成功
     */
    @Override
    public void getNewMesageListSuccess(List<MessageModleProtocol> messages) {
        // Each of the four presenter callbacks dismisses the dialog, sets SUCCESS and ends the
        // pull, so the loading UI closes whatever the outcome.
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();

        try {
            if(messages != null){
                if(messages.size() > 0){
                    // Oldest first. The comparator never returns 0 and is not symmetric for equal
                    // dates, so a parse error there can throw, which the catch swallows, leaving
                    // the list unsorted.
                    Collections.sort(messages, new Comparator<MessageModleProtocol>() {
                        @Override
                        public int compare(MessageModleProtocol o1, MessageModleProtocol o2) {
                            if (TimeUtil.after(o1.createDate,o2.createDate)){
                                return -1;
                            }else{
                                return 1;
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Sorting before the merge matters. Each message overwrites its module row's content and
        // createDate, so the row ends up with the last message of that module in sorted order.
        // Example: two messages for module A, dated day 1 and day 2, leave A showing whichever of
        // the two comes later in the list.
        saveAndGetMessageCache(messages);

    }

    @Override
    public void getNewMesageListFailure(String message) {
        jhProgressDialog.dismiss();
        // A failure still shows SUCCESS rather than the error view, and falls back to whatever the
        // cache holds.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        saveAndGetMessageCache(null);
    }

    @Override
    public void onLoginInvalid(String message) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        // Unlike the other failures, this one doesn't reload the cache.
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        // Shows the message as a toast, then shows the cached modules.
        ToastUtils.showShort(getActivity(), message);
        saveAndGetMessageCache(null);
    }

    /**
     * 监听模块切换
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the grid and the total are rebuilt from the cache.
        // This can run before initData; the adapter is then still null, so only the total is
        // posted.
        if (getUserVisibleHint()) {  //这里可以监听到Fragment的状态
            saveAndGetMessageCache(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * fragment 消亡
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with initPresenter. The presenter's callbacks touch view fields, and those are
        // gone after this point.
        messagePresenter.destroy();
    }

    /**
     * Lets other code trigger a fetch; it does nothing if the presenter doesn't exist yet.
     */
    public void getModule() {
        if (messagePresenter != null)
            messagePresenter.getMessageModule();
    }

    @Override
    public void onClickMoundle(String module, String cid) {

        // Marking a message read goes through the presenter; this method changes no cached rows
        // itself.
        messagePresenter.setMessageReaded(module, cid);
    }

    @Override
    public void onClickDYDMMoundle(String module, String title) {

        try {
            // get(0) throws when no row matches this module and user. The outer catch swallows
            // that, so nothing else runs: no count update, no events and no screen opened.
            MessageMoudleBean messageMoudleBean = messageMoudleBeanDao.queryBuilder().where(MessageMoudleBeanDao.Properties.Module.eq(module), MessageMoudleBeanDao.Properties.UserId.eq(DianApplication.getInstance().getUserId_2())).list().get(0);
            // Clears only this module's unread count; the total is then summed again from all rows
            // rather than adjusted. Example: with rows at 2, 4 and 1, clicking the module with 4
            // posts 3.
            messageMoudleBean.notRead = 0;
            messageMoudleBeanDao.update(messageMoudleBean);
            messageCountProtocols = messageMoudleBeanDao.queryBuilder().where(MessageMoudleBeanDao.Properties.UserId.eq(DianApplication.getInstance().getUserId_2())).list();
            noReadZCount = 0;
            if (messageCountProtocols != null) {
                if (messageCountProtocols.size() > 0) {
                    for (MessageMoudleBean messageMoudle : messageCountProtocols) {
                        noReadZCount += messageMoudle.notRead;
                    }
                }
            }
            EventBus.getDefault().post(noReadZCount, "cn.update.readCount.message");
            // This fragment subscribes to this tag itself, so the post reloads its own grid
            // through reshCaceDate.
            EventBus.getDefault().post(module, "cn.common.resh.data.cace");


            // Only this module opens a screen; for any other module, the click just clears its
            // count.
            if (module.equals("rollcallever")) {
                messageModleList = messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.Module.eq(module), MessageBeanDao.Properties.UserId.eq(DianApplication.getInstance().getUserId_2())).list();
                List<RollCallProtocol> approvalProtocols = new ArrayList<RollCallProtocol>();
                for (MessageBean messageBean : messageModleList) {
                    try {
                        // Rows whose data parses to an empty JSON object are skipped. A row whose
                        // data fails to parse is logged and skipped, and the loop carries on.
                        if (!new JsonParser().parse(messageBean.data.toString()).toString().equals("{}")) {
                            RollCallProtocol messageProtocol = new Gson().fromJson(new JsonParser().parse(messageBean.data.toString()).toString(), RollCallProtocol.class);
                            if (messageProtocol != null) {
                                // The cid is copied from the row, not taken from the JSON;
                                // updateCaceDate looks rows up by this cid.
                                messageProtocol.cid = messageBean.cid;
                                approvalProtocols.add(messageProtocol);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(getActivity(), InstructorSignNewAcivity.class);
                Bundle bundle = new Bundle();
                // Passed whole, as one Serializable extra under the key approvalProtocols. The
                // list is empty if every row was skipped.
                bundle.putSerializable("approvalProtocols", (Serializable) approvalProtocols);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置缓存数据
     *
     * @param newsList
     */
    private void saveAndGetMessageCache(List<MessageModleProtocol> newsList) {
        // Runs in three steps. First it merges module rows, one per module and user. Then it
        // reloads and sums those rows for the grid and the posted total. Last it merges
        // per-message rows keyed by cid and user. With a null or empty list, only the middle step
        // does anything.
        messageMoudleBeanDao = DianApplication.getInstance().getDaoSession().getMessageMoudleBeanDao();
        if (newsList != null) {
            if (newsList.size() > 0) {
                for (MessageModleProtocol messageProtocol : newsList) {
                    // The same query runs twice, first for a count and then for the row; only the
                    // first match is used.
                    if (messageMoudleBeanDao.queryBuilder().where(MessageMoudleBeanDao.Properties.Module.eq(messageProtocol.extras.module), MessageMoudleBeanDao.Properties.UserId.eq(messageProtocol.extras.userId)).list().size() > 0) {
                        MessageMoudleBean messageMoudleBean = messageMoudleBeanDao.queryBuilder().where(MessageMoudleBeanDao.Properties.Module.eq(messageProtocol.extras.module), MessageMoudleBeanDao.Properties.UserId.eq(messageProtocol.extras.userId)).list().get(0);
                        // A deleted message leaves an existing module row unchanged.
                        if (!messageProtocol.isDel) {
                            // Increments unread only for counted messages whose createDate is
                            // later than the stored one, so a message merged before is not
                            // counted again. The row's fields then take the incoming message's
                            // values.
                            if (messageProtocol.isCount&&TimeUtil.after(messageMoudleBean.createDate,messageProtocol.createDate))
                                messageMoudleBean.notRead += 1;
                            messageMoudleBean.moduleName = messageProtocol.extras.moduleName;
                            messageMoudleBean.content = messageProtocol.content;
                            messageMoudleBean.createDate = messageProtocol.createDate;
                            messageMoudleBean.icon = messageProtocol.extras.icon;
                            messageMoudleBean.url = messageProtocol.extras.url;

                            messageMoudleBeanDao.update(messageMoudleBean);
                        }


                    } else {
                        // The first message for a module and user creates its row. title, function
                        // and type are set only here, so later messages never change them.
                        MessageMoudleBean messageMoudle = new MessageMoudleBean();
                        messageMoudle.module = messageProtocol.extras.module;
                        messageMoudle.title = messageProtocol.title;
                        messageMoudle.function = messageProtocol.extras.function;
                        messageMoudle.moduleName = messageProtocol.extras.moduleName;
                        messageMoudle.content = messageProtocol.content;
                        messageMoudle.createDate = messageProtocol.createDate;
                        messageMoudle.type = messageProtocol.extras.type;
                        messageMoudle.icon = messageProtocol.extras.icon;
                        messageMoudle.userId = messageProtocol.userId;
                        messageMoudle.url = messageProtocol.extras.url;
                        // When isDel is set, notRead is left unassigned and the row is still
                        // inserted.
                        if (!messageProtocol.isDel) {
                            if (messageProtocol.isCount) {
                                messageMoudle.notRead = 1;
                            } else {
                                messageMoudle.notRead = 0;
                            }
                        }

                        messageMoudleBeanDao.insert(messageMoudle);

                    }

                }
            }
        }

        // Reads back every module row of the current user, including the ones just merged, so the
        // total covers the whole cache and not just this batch. Example: rows with 2, 0 and 3 post
        // 5.
        messageCountProtocols = messageMoudleBeanDao.queryBuilder().where(MessageMoudleBeanDao.Properties.UserId.eq(DianApplication.getInstance().getUserId_2())).list();
        noReadZCount = 0;
        if (messageCountProtocols != null) {
            if (messageCountProtocols.size() > 0) {
                for (MessageMoudleBean messageMoudle : messageCountProtocols) {
                    noReadZCount += messageMoudle.notRead;
                }
                // Posted only when rows exist. With an empty cache nothing is posted, so any
                // listener keeps its previous count.
                EventBus.getDefault().post(noReadZCount, "cn.update.readCount.message");
            }
        }

        //排序
        Collections.sort(messageCountProtocols, new Comparator<MessageMoudleBean>() {
            @Override
            public int compare(MessageMoudleBean o1, MessageMoudleBean o2) {

                // Returns 1 when TimeUtil.after(o1, o2) holds, the reverse of the comparator used
                // on fetched messages, so the two lists are ordered in opposite directions.
                if (TimeUtil.after(o1.createDate, o2.createDate)) {
                    return 1;
                } else {
                    return -1;
                }

            }
        });

        if (messageCountProtocols != null) {
            // The adapter is null when this runs before initData, as it can from
            // setUserVisibleHint; the rows are shown on a later call.
            if (messageRecycleAdapter != null)
                messageRecycleAdapter.setData(messageCountProtocols);
        }


        messageBeanDao = DianApplication.getInstance().getDaoSession().getMessageBeanDao();

        if (newsList != null) {
            if (newsList.size() > 0) {
                for (MessageModleProtocol messageProtocol : newsList) {

                    // Non-deleted messages are inserted or updated by cid and user, and deleted
                    // ones are removed. This step runs after the grid update, so it doesn't change
                    // what was just shown.
                    if (!messageProtocol.isDel) {
                        if (messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.Cid.eq(messageProtocol.cid), MessageBeanDao.Properties.UserId.eq(messageProtocol.extras.userId)).list().size() > 0) {
                            MessageBean messageBean = messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.Cid.eq(messageProtocol.cid), MessageBeanDao.Properties.UserId.eq(messageProtocol.extras.userId)).list().get(0);
                            messageBean.cid = messageProtocol.cid;
                            messageBean.module = messageProtocol.extras.module;
                            messageBean.title = messageProtocol.title;
                            messageBean.function = messageProtocol.extras.function;
                            messageBean.moduleName = messageProtocol.extras.moduleName;
                            messageBean.content = messageProtocol.content;
                            messageBean.createDate = messageProtocol.createDate;
                            messageBean.lastPushTime = messageProtocol.extras.lastPushTime;
                            messageBean.icon = messageProtocol.extras.icon;
                            messageBean.url = messageProtocol.extras.url;
                            messageBean.type = messageProtocol.extras.type;
                            messageBean.userId = messageProtocol.extras.userId;
                            // Stores extras.data in its string form; onClickDYDMMoundle later
                            // parses it again as JSON.
                            messageBean.data = messageProtocol.extras.data.toString();
                            messageBeanDao.update(messageBean);
                        } else {
                            MessageBean messageBeanNew = new MessageBean();
                            messageBeanNew.cid = messageProtocol.cid;
                            messageBeanNew.module = messageProtocol.extras.module;
                            messageBeanNew.title = messageProtocol.title;
                            messageBeanNew.function = messageProtocol.extras.function;
                            messageBeanNew.moduleName = messageProtocol.extras.moduleName;
                            messageBeanNew.content = messageProtocol.content;
                            messageBeanNew.createDate = messageProtocol.createDate;
                            messageBeanNew.lastPushTime = messageProtocol.extras.lastPushTime;
                            messageBeanNew.icon = messageProtocol.extras.icon;
                            messageBeanNew.url = messageProtocol.extras.url;
                            messageBeanNew.type = messageProtocol.extras.type;
                            messageBeanNew.userId = messageProtocol.extras.userId;
                            messageBeanNew.data = messageProtocol.extras.data.toString();
                            // insertOrReplace rather than insert, so a clash on the row's key
                            // replaces the old row instead of throwing.
                            messageBeanDao.insertOrReplace(messageBeanNew);
                        }
                    } else {
                        if (messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.Cid.eq(messageProtocol.cid), MessageBeanDao.Properties.UserId.eq(messageProtocol.extras.userId)).list().size() > 0) {
                            MessageBean messageBean = messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.Cid.eq(messageProtocol.cid), MessageBeanDao.Properties.UserId.eq(messageProtocol.extras.userId)).list().get(0);
                            // A deleted message that was never cached needs no action.
                            messageBeanDao.delete(messageBean);
                        }
                    }
                }
            }
        }

    }


    /**
     * Receives an edited RollCallProtocol and writes it back as the data of the first row with its
     * cid, whatever the user. Gson serializes it, and JsonParser then parses and prints it again.
     * No match means no change, and any exception is logged and dropped.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data.cace")
    private void updateCaceDate(RollCallProtocol dyds) {
        try {
            if (messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.Cid.eq(dyds.cid)).list().size() > 0) {
                MessageBean messageBean = messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.Cid.eq(dyds.cid)).list().get(0);
                messageBean.data = new JsonParser().parse(new Gson().toJson(dyds)).toString();
                messageBeanDao.update(messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the grid and the total from the cache; onClickDYDMMoundle posts this tag after
     * clearing a count.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.resh.data.cace")
    private void reshCaceDate(Object object) {

        saveAndGetMessageCache(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData.
        EventBus.getDefault().unregister(this);
    }
}
