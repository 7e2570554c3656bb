/*
 * Shows one type of inbox message as a paged list, with subclasses supplying the message type
 * string and the analytics names. onCreate gets a MessageCenterManager from the application, and
 * onCreateView builds the list and wires the adapter's click and load-more listeners. User actions
 * ask the manager to fetch a page, mark a message read or delete one. The public methods
 * showMessageList, markMessageRead and deleteListItem update the list and open detail screens. The
 * fragment and its inner adapter share messageList, where a null entry is a footer row, along with
 * the page counters and the positions saved by click and delete.
 */
package com.evtetec.pelretia.message_center.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.message_center.R;
import com.evtetec.pelretia.message_center.di.MessageCenterComponentProvider;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;
import com.evtetec.pelretia.message_center.service.model.BaseMessageModel;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.evtetec.pelretia.shdr.deeplink.DeeplinkUtil;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.evtetec.pelretia.support.views.RoundedCornerBitmapDrawable;
import com.evtetec.pelretia.support.widget.LineDividerItemDecoration;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.ProgressWheel;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply the three abstract strings: getMessageTypeStr is sent with every page
 * fetch, and getAnalyticsCategory is written as link.category in action tracking.
 */
public abstract class MessageListBaseFragment extends BaseFragment implements StickyEventListener {
    private Loader messagesLoader;
    private LinearLayout emptyMessageLayout;
    private RecyclerView messageRecyclerView;
    private MessagesAdapter messagesAdapter;
    /**
     * The MessagesAdapter constructor creates this list empty and shares it. It holds messages
     * plus null entries that render as footer rows, so any code that reads a model must expect
     * null at the end.
     */
    private List<BaseMessageModel> messageList;
    /**
     * True while the null loading row from loadMoreData sits at the end of the list;
     * showMessageList removes that row before it appends the next page.
     */
    private boolean isLoaderShowing;
    /**
     * Starts true. An item click clears it, and loadMoreData sets it back before checking
     * canLoadMore.
     */
    private boolean needLoadData = true;
    /**
     * View of the unread item clicked last; markMessageRead paints it white.
     */
    private View markReadItemView;
    /**
     * Position chosen in the delete dialog, which deleteListItem later removes.
     */
    private int deleteItemPosition;
    /**
     * Position of the last tapped item; goToDetailPage reads the model at this index.
     */
    private int clickItemPosition;
    /**
     * Current page and page count, set through the setters. Both start at 0, which canLoadMore
     * treats as no page loaded yet.
     */
    public int pageIndex;
    public int totalPages;

    MessageCenterManager messageCenterManager;

    public abstract String getAnalyticsCategory();

    public abstract String getAnalyticsStateName();

    public abstract String getMessageTypeStr();

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement MessageCenterComponentProvider, or this cast
        // throws ClassCastException.
        MessageCenterComponentProvider componentProvider = (MessageCenterComponentProvider) getActivity().getApplication();
        messageCenterManager = componentProvider.getMessageCenterComponent().getMessageCenterManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_list_fragment, container, false);
        messagesLoader = (Loader) rootView.findViewById(R.id.messages_loader);
        emptyMessageLayout = (LinearLayout) rootView.findViewById(R.id.empty_message_layout);
        messageRecyclerView = (RecyclerView) rootView.findViewById(R.id.message_recycler_view);
        LineDividerItemDecoration lineDividerItemDecoration = new LineDividerItemDecoration(getContext(), 0, 0);
        // SRC_ATOP tints the divider drawable panel_gray and keeps its shape.
        lineDividerItemDecoration.getDivider().setColorFilter(getContext().getResources().getColor(R.color.panel_gray), PorterDuff.Mode.SRC_ATOP);
        messageRecyclerView.addItemDecoration(lineDividerItemDecoration);
        // The layout manager must be set before the adapter is built, because the MessagesAdapter
        // constructor adds its scroll listener only when it finds a LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        messageRecyclerView.setLayoutManager(layoutManager);
        // Building the adapter also replaces messageList with a new empty list, so each new view
        // starts with no messages.
        messagesAdapter = new MessagesAdapter();
        messageRecyclerView.setAdapter(messagesAdapter);
        setOnItemClickListener();
        setLoadMoreDataListener();
        return rootView;
    }

    private void setOnItemClickListener() {
        messagesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isNetworkConnected()) {
                    // Clearing this makes canLoadMore false until the next load-more callback sets
                    // it again.
                    setNeedLoadData(false);
                    clickItemPosition = position;
                    BaseMessageModel baseMessageModel = messageList.get(position);
                    boolean hasRead = baseMessageModel.isRead();
                    // Read messages open at once. Unread ones first ask the manager to mark them
                    // read, and markMessageRead later finishes the path using the saved view and
                    // clickItemPosition.
                    if (hasRead) {
                        goToDetailPage();
                    } else {
                        String id = baseMessageModel.getMessageId();
                        markReadItemView = view;
                        messageCenterManager.markMessageRead(authenticationManager.getUserSwid(), id);
                    }
                } else {
                    // Without a connection, only a retry banner is shown and the click changes no
                    // state.
                    Banner.from(getString(R.string.banner_service_error_retry_right_now),
                            "ERROR_DELETE_MESSAGE", getActivity()).show();
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.delete_message_dialog_content)
                        .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (isNetworkConnected()) {
                                    BaseMessageModel baseMessageModel = messageList.get(position);
                                    String id = baseMessageModel.getMessageId();
                                    // Saved for deleteListItem, which removes this index; the
                                    // full-screen loader is shown meanwhile.
                                    deleteItemPosition = position;
                                    showLoader(true);
                                    messageCenterManager.deleteMessage(authenticationManager.getUserSwid(), id);
                                    BaseMessageModel.MessageExtras extras = baseMessageModel.getExtras();
                                    // Tracking needs the message type from extras, so a message
                                    // without extras is deleted but not tracked.
                                    if (extras != null) {
                                        trackMessageDetailAction("ConfirmDelete",
                                                baseMessageModel.getContent(), extras.getMessageType(), id);
                                    }
                                } else {
                                    Banner.from(getString(R.string.banner_service_error_retry_right_now),
                                            "ERROR_DELETE_MESSAGE", getActivity()).show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, null).show();
            }
        });
    }

    private void setLoadMoreDataListener() {
        messagesAdapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                if (isNetworkConnected()) {
                    setNeedLoadData(true);
                    // When more pages can load, a null row is appended so the footer shows; the
                    // fetch then runs 600 ms later on the main thread.
                    if (canLoadMore()) {
                        messageList.add(null);
                        messagesAdapter.notifyItemInserted(messageList.size() - 1);
                        // Tells showMessageList to drop this loading row before it adds the new
                        // page.
                        isLoaderShowing = true;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String swid = authenticationManager.getUserSwid();
                                // getPageIndex is read when the delayed task runs, not when the
                                // task was posted.
                                messageCenterManager.fetchMessageList(getMessageTypeStr(), swid, getPageIndex());
                            }
                        }, 600);
                    } else {
                        // At the last page, e.g. pageIndex 3 of 3, a null end row is appended
                        // instead. The footer binds it with the duration layout because pageIndex
                        // is not below totalPages, and with null last the scroll listener stops
                        // asking for more.
                        if (pageIndex == totalPages) {
                            messageList.add(null);
                            messagesAdapter.notifyItemInserted(messageList.size() - 1);
                        }
                    }
                } else {
                    Banner.from(getString(R.string.banner_service_error_retry_right_now),
                            "ERROR_DELETE_MESSAGE", getActivity()).show();
                }
            }
        });
    }

    public void setNeedLoadData(boolean isNeed) {
        needLoadData = isNeed;
    }

    public boolean isNeedLoadData() {
        return needLoadData;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Examples: pageIndex 0 with totalPages 0 gives true for the first fetch; 2 of 3 gives true; 3
     * of 3 gives false. Every case is false while needLoadData is cleared.
     */
    public boolean canLoadMore() {
        return (pageIndex < totalPages
                || pageIndex == 0)
                && isNeedLoadData();
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Controls the full-screen loader, which is separate from the footer row.
     */
    public void showLoader(boolean isShowLoader) {
        if (isShowLoader) {
            messagesLoader.setVisibility(View.VISIBLE);
        } else {
            messagesLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on deleteItemPosition from the delete dialog. If only a null footer remains, the
     * empty layout replaces the list. Otherwise the range change rebinds later rows so their
     * position tags match their new indexes; e.g. deleting index 2 of 5 rebinds the rows now at 2
     * and 3.
     */
    public void deleteListItem() {
        messageList.remove(deleteItemPosition);
        if (messageList.size() == 1 && messageList.get(0) == null) {
            showEmptyText(true);
        } else {
            messagesAdapter.notifyItemRemoved(deleteItemPosition);
            messagesAdapter.notifyItemRangeChanged(deleteItemPosition, messageList.size());
        }
    }

    /**
     * Completes the unread-click path: whitens the clicked row, then opens the detail for
     * clickItemPosition.
     */
    public void markMessageRead() {
        if (markReadItemView != null) {
            markReadItemView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        goToDetailPage();
    }

    /**
     * Skipped when there is no activity or it is finishing. The model is marked read locally, so a
     * rebind draws it white.
     */
    private void goToDetailPage() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            BaseMessageModel baseMessageModel = messageList.get(clickItemPosition);
            baseMessageModel.setRead(true);
            // A message without extras is only marked read: nothing opens and nothing is tracked.
            if (baseMessageModel.getExtras() != null) {
                BaseMessageModel.MessageExtras messageExtras = baseMessageModel.getExtras();
                String deeplinkUrlStr = messageExtras.getDeepLinkUrl();
                String webUrlStr = messageExtras.getWebUrl();
                String hybridUrlStr = messageExtras.getHybridUrl();
                String messageType = messageExtras.getMessageType();
                // Targets are tried in order: deep link, then web URL, then hybrid URL. If all
                // three are empty, nothing opens but the OpenMessage action is still tracked.
                if (!TextUtils.isEmpty(deeplinkUrlStr)) {
                    Intent intent = new Intent(activity, DeepLinkDispatcherActivity.class);
                    intent.setData(Uri.parse(baseMessageModel.getExtras().getDeepLinkUrl()));
                    activity.startActivity(intent);
                } else if (!TextUtils.isEmpty(webUrlStr)) {
                    DeeplinkUtil.handleWebUrlFlow(activity, webUrlStr);
                } else if (!TextUtils.isEmpty(hybridUrlStr)) {
                    Intent intent = new Intent(activity, DeepLinkDispatcherActivity.class);
                    intent.setData(Uri.parse(activity.getString(R.string.deeplink_shdr_scheme)
                            + "://hybrid"));
                    Bundle bundle = new Bundle();
                    PushDeepLinkModel pushDeepLinkModel = new PushDeepLinkModel();
                    pushDeepLinkModel.setHybridUrl(hybridUrlStr);
                    bundle.putSerializable("deeplink_model", pushDeepLinkModel);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                trackMessageDetailAction("OpenMessage", baseMessageModel.getContent(),
                        messageType, baseMessageModel.getMessageId());
            }
        }
    }

    /**
     * Starts from the analytics helper's default context and adds the message fields; message.type
     * is left out when empty.
     */
    private void trackMessageDetailAction(String linkActionName, String content,
                                          String messageType, String messageId) {
        Map<String, String> map = analyticsHelper.getDefaultContext();
        map.put("alert.message", content);
        if (!TextUtils.isEmpty(messageType)) {
            map.put("message.type", messageType);
        }
        map.put("message.id", messageId);
        map.put("link.category", getAnalyticsCategory());
        analyticsHelper.trackAction(linkActionName, map);
    }

    /**
     * pageIndex 0 with an empty result shows the empty layout and adds nothing. Otherwise any
     * pending loading row is removed, and a null end row is appended to result itself when the
     * first page is also the only one. The items then go after the current end and only that range
     * is notified; e.g. 10 entries plus 10 new inserts at 10, count 10.
     */
    public void showMessageList(int pageIndex, List<BaseMessageModel> result) {
        if (pageIndex == 0 && result.isEmpty()) {
            showEmptyText(true);
        } else {
            if (!messageList.isEmpty() && isLoaderShowing) {
                removeLoadMoreItem(messageList.size());
            }
            showEmptyText(false);
            if (pageIndex == 0 && totalPages == 1) {
                result.add(null);
            }
            int addPosition = messageList.size();
            messagesAdapter.addItems(result);
            messagesAdapter.notifyItemRangeInserted(addPosition, result.size());
            // Resets the adapter's isLoading, so scrolling to the end can ask for another page.
            messagesAdapter.loadComplete();
        }
        String stateName = getAnalyticsStateName();
        // The first page is tracked as a state, later pages as a LoadMessage action with a 1-based
        // page count (pageIndex 1 gives load.pages 2). message.number counts list entries,
        // including any null row.
        if (pageIndex == 0) {
            analyticsHelper.trackStateWithSTEM(stateName, getClass().getSimpleName(),
                    Maps.immutableEntry("message.number",
                            String.valueOf(messageList.size())));
        } else {
            Map<String, String> map = analyticsHelper.getDefaultContext();
            map.put("link.category", getAnalyticsCategory());
            map.put("load.pages", String.valueOf(pageIndex + 1));
            map.put("message.number", String.valueOf(messageList.size()));
            analyticsHelper.trackAction("LoadMessage", map);
        }
    }

    /**
     * Takes the list size and removes the last entry, which is where loadMoreData put its null
     * loading row.
     */
    private void removeLoadMoreItem(int itemSize) {
        messageList.remove(itemSize - 1);
        messagesAdapter.notifyItemRemoved(itemSize - 1);
        isLoaderShowing = false;
    }

    private void showEmptyText(boolean isEmpty) {
        if (isEmpty) {
            emptyMessageLayout.setVisibility(View.VISIBLE);
            messageRecyclerView.setVisibility(View.GONE);
        } else {
            emptyMessageLayout.setVisibility(View.GONE);
            messageRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No active network gives false; a connecting network also counts as connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Renders the list: message rows are type 0 and null entries are type 1 footer rows. Each
     * row's view tag holds its position for the click callbacks, and a scroll listener triggers
     * load-more at the end.
     */
    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener, View.OnLongClickListener {
        private OnItemClickListener onItemClickListener = null;
        private LoadMoreDataListener moreDataListener = null;
        /**
         * Set when a load-more is triggered and cleared only by loadComplete, so one scroll to the
         * end asks once per page.
         */
        private boolean isLoading;
        private int lastVisibleItemPosition;

        public MessagesAdapter() {
            messageList = Lists.newArrayList();
            if (messageRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) messageRecyclerView.getLayoutManager();
                messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        int itemCount = messageList.size() - 1;
                        if (!isLoading && itemCount >= 0 && lastVisibleItemPosition == itemCount
                                && messageList.get(itemCount) != null) {
                            if (moreDataListener != null) {
                                moreDataListener.loadMoreData();
                            }
                            isLoading = true;
                        }
                    }
                });
            }
        }

        public void loadComplete() {
            isLoading = false;
        }

        // A null entry in the list stands for the footer/loader row
        @Override
        public int getItemViewType(int position) {
            return messageList.get(position) != null ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                View messageView = inflater.inflate(R.layout.message_item, parent, false);
                messageView.setOnClickListener(this);
                messageView.setOnLongClickListener(this);
                viewHolder = new MessageViewHolder(messageView);
            } else {
                View loadView = inflater.inflate(R.layout.message_list_footer, parent, false);
                viewHolder = new MessageListFooterHolder(loadView);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MessageViewHolder) {
                BaseMessageModel baseMessageModel = messageList.get(position);
                MessageViewHolder messageItemHolder = (MessageViewHolder) holder;
                // onClick and onLongClick read this tag back as the item position; it is updated
                // only when the row is rebound.
                messageItemHolder.itemView.setTag(position);
                messageItemHolder.titleTextView.setText(baseMessageModel.getTitle());
                messageItemHolder.contentTextView.setText(baseMessageModel.getContent());
                messageItemHolder.timeTextView.setText(baseMessageModel.getIntuitiveReceiveTime(getContext()));
                // Read messages get a white background, unread ones snowball_background_blue.
                messageItemHolder.itemView.setBackgroundColor(getResources().getColor(baseMessageModel.isRead()
                        ? R.color.white : R.color.snowball_background_blue));
                String urlImage = null;
                if (baseMessageModel.getExtras() != null) {
                    urlImage = baseMessageModel.getExtras().getImageUrl();
                }
                // Without extras or an image URL, the icon is hidden. Otherwise Picasso loads it
                // as an 80dp square, center-cropped RGB_565 bitmap into the holder's target.
                if (TextUtils.isEmpty(urlImage)) {
                    messageItemHolder.messageIcon.setVisibility(View.GONE);
                } else {
                    messageItemHolder.messageIcon.setVisibility(View.VISIBLE);
                    int messageIconImageWidth = ViewUtil.convertDpToPixel(80f, getContext());
                    Picasso.get().load(urlImage).config(Bitmap.Config.RGB_565).
                            resize(messageIconImageWidth, messageIconImageWidth).centerCrop().into(messageItemHolder.roundMessageImageTarget);
                }
            } else if (holder instanceof MessageListFooterHolder) {
                MessageListFooterHolder messageItemFooterHolder = (MessageListFooterHolder) holder;
                // While pages remain, the footer shows the loading text and spinner; otherwise it
                // shows the display-duration layout.
                if (pageIndex < totalPages) {
                    messageItemFooterHolder.loadingTextView.setVisibility(View.VISIBLE);
                    messageItemFooterHolder.messageFooterLoader.setVisibility(View.VISIBLE);
                    messageItemFooterHolder.displayDurationLayout.setVisibility(View.GONE);

                } else {
                    messageItemFooterHolder.loadingTextView.setVisibility(View.GONE);
                    messageItemFooterHolder.messageFooterLoader.setVisibility(View.GONE);
                    messageItemFooterHolder.displayDurationLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        public void addItems(List<BaseMessageModel> messages) {
            messageList.addAll(messages);
        }

        @Override
        public int getItemCount() {
            return messageList == null ? 0 : messageList.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setOnMoreDataLoadListener(LoadMoreDataListener moreDataListener) {
            this.moreDataListener = moreDataListener;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The tag set in onBindViewHolder supplies the position; footer rows have no click
                // listeners.
                onItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(v, (int) v.getTag());
                // Returning true consumes the long press; without a listener the press falls
                // through to normal handling.
                return true;
            }
            return false;
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView contentTextView;
        TextView timeTextView;
        ImageView messageIcon;
        /**
         * Kept as a holder field so Picasso, which holds targets weakly, keeps it for the whole
         * load.
         */
        Target roundMessageImageTarget;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.message_title_textview);
            contentTextView = (TextView) itemView.findViewById(R.id.message_content_textview);
            timeTextView = (TextView) itemView.findViewById(R.id.message_time_textview);
            messageIcon = (ImageView) itemView.findViewById(R.id.message_imageview);
            roundMessageImageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Scales the loaded bitmap to an 80dp square and shows it with corner radius
                    // 4.0. Failures and placeholders leave the icon unchanged.
                    int messageImageEdge = ViewUtil.convertDpToPixel(80f, getContext());
                    bitmap = ViewUtil.bitmapScale(bitmap, messageImageEdge, messageImageEdge);
                    RoundedCornerBitmapDrawable drawable = new RoundedCornerBitmapDrawable(getResources(), bitmap, 4.0f);
                    drawable.setSquareBottom(false);
                    messageIcon.setImageDrawable(drawable);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
        }
    }

    private class MessageListFooterHolder extends RecyclerView.ViewHolder {
        TextView loadingTextView;
        ProgressWheel messageFooterLoader;
        LinearLayout displayDurationLayout;

        public MessageListFooterHolder(View itemView) {
            super(itemView);
            loadingTextView = (TextView) itemView.findViewById(R.id.loading_text_view);
            messageFooterLoader = (ProgressWheel) itemView.findViewById(R.id.messages_footer_loader);
            displayDurationLayout = (LinearLayout) itemView.findViewById(R.id.message_footer_display_duration_layout);
        }
    }

    /**
     * Reports taps and long presses with the position read from the row's tag.
     */
    interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Called by the adapter's scroll listener when the last message is fully visible.
     */
    interface LoadMoreDataListener {
        void loadMoreData();
    }
}
