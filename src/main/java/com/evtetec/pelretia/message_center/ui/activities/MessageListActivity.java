package com.evtetec.pelretia.message_center.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.message_center.MessageCenterConstants;
import com.evtetec.pelretia.message_center.MessageType;
import com.evtetec.pelretia.message_center.R;
import com.evtetec.pelretia.message_center.di.MessageCenterComponentProvider;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;
import com.evtetec.pelretia.message_center.service.model.MessageList;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.evtetec.pelretia.message_center.ui.MessageListFragmentPagerAdapter;
import com.evtetec.pelretia.message_center.ui.fragments.BroadcastMessagesFragment;
import com.evtetec.pelretia.message_center.ui.fragments.MessageListBaseFragment;
import com.evtetec.pelretia.message_center.ui.fragments.PersonalMessagesFragment;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

/**
 * This activity is used for showing the broadcast/personal message list for a
 * specific user.
 */

public class MessageListActivity extends BaseActivity {

    MessageCenterManager messageCenterManager;

    private TabLayout tabLayout;
    private MessageListFragmentPagerAdapter pagerAdapter;
    private BroadcastMessagesFragment broadcastFragment;
    private PersonalMessagesFragment personalFragment;
    private TextView broadCastTabTitleTextView;
    private TextView personalTabTitleTextView;
    private ImageView broadCastTabRedDotImageView;
    private ImageView personalTabRedDotImageView;
    private int currentMessageType;
    private UnreadMessageResult unreadMessageStatus;

    public static Intent createIntent(Context context, UnreadMessageResult unreadMessageResult) {
        Intent intent = new Intent(context, MessageListActivity.class);
        // With no result, the extra is omitted and onCreate reads null, so showRedDot leaves the
        // dots unchanged.
        if(unreadMessageResult != null){
            intent.putExtra("EXTRA_UNREAD_STATUS_KEY", unreadMessageResult);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            unreadMessageStatus = (UnreadMessageResult) intent.getSerializableExtra("EXTRA_UNREAD_STATUS_KEY");
        }
        setContentView(R.layout.message_list_activity);

        messageCenterManager = ((MessageCenterComponentProvider) getApplication()).getMessageCenterComponent()
                .getMessageCenterManager();

        setupToolbar();
        setupViewpager();
        // Runs after setupViewpager, which sets currentMessageType and the red dot views this
        // reads.
        showRedDot();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView title = (TextView)findViewById(R.id.toolbar_title_textview);
        toolbar.setTitle("");
        title.setText(R.string.inbox);
        title.setTextAppearance(this, R.style.Avenir_Black_H2_D_Bold_ExtraBold);
        title.setTypeface(DisneyFonts.getAvenirHeavyTypeface(this), Typeface.BOLD);
        setSupportActionBar(toolbar);
    }

    private void setupViewpager() {
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pagerAdapter = new MessageListFragmentPagerAdapter(getSupportFragmentManager());
        broadcastFragment = pagerAdapter.getBroadcastMessagesFragment();
        personalFragment = pagerAdapter.getPersonalMessagesFragment();
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        AccessibilityUtil.setTabsSuffix(tabLayout);

        // Runs after setupWithViewPager, since the tabs it customizes only exist from then on.
        initTabViews();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Set first because fetchMessageList and tabSelected both read currentMessageType.
                currentMessageType = tab.getPosition();
                fetchMessageList();
                tabSelected();
                if (currentMessageType == 0) {
                    analyticsHelper.trackAction("Broadcast", MessageCenterConstants
                            .INBOX_LINK_CATEGORY_CONTEXT_ENTRY);
                } else {
                    analyticsHelper.trackAction("Mine", MessageCenterConstants
                            .INBOX_LINK_CATEGORY_CONTEXT_ENTRY);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Restores the tab position saved in onPause; the listener is registered first so the
        // select below reaches it.
        currentMessageType = SharedPreferenceUtility.getInt(this, "CURRENT_TYPE_KEY", 0);
        tabSelected();
        // Tab 0 is already selected after setupWithViewPager, so selecting it again would only
        // fire onTabReselected; the first page is fetched directly instead. Any other saved tab is
        // selected, which triggers onTabSelected and its fetch. Both wait until the pager is attached
        // and has laid out its tab pages, so a quick answer finds the page's views made.
        pager.post(new Runnable() {
            @Override
            public void run() {
                if (currentMessageType == 0) {
                    fetchMessageList();
                } else {
                    tabLayout.getTabAt(currentMessageType).select();
                }
            }
        });
    }

    private void initTabViews() {
        for (MessageType type : MessageType.values()) {
            // The message type value is used as the tab position, so it must line up with the
            // adapter's positions 0 and 1.
            initTabView(type.getMessageType());
        }
    }

    private void showRedDot() {
        if(unreadMessageStatus != null){
            // The current tab's dot stays hidden because it is being viewed; only the other tab
            // reflects its unread flag. If no status was passed, the dots are left as laid out.
            if (currentMessageType == 0) {
                setBroadcastRedDotVisiable(false);
                setPersonalRedDotVisiable(unreadMessageStatus.isPersonalUnread());
            } else if (1 == currentMessageType) {
                setBroadcastRedDotVisiable(unreadMessageStatus.isBroadcastUnread());
                setPersonalRedDotVisiable(false);
            }
        }
    }

    private void setBroadcastRedDotVisiable(boolean visible) {
        // Stays null when initTabView found no tab at that position.
        if (broadCastTabRedDotImageView != null) {
            broadCastTabRedDotImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setPersonalRedDotVisiable(boolean visible) {
        if (personalTabRedDotImageView != null) {
            personalTabRedDotImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initTabView(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null)
            return;

        tab.setCustomView(R.layout.message_tab_item);
        if (position == 0) {
            broadCastTabTitleTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_title_text_view);
            broadCastTabTitleTextView.setText(getString(R.string.message_type_broadcast));
            broadCastTabRedDotImageView = (ImageView) tab.getCustomView().findViewById(R.id.red_dot_image_view);
        } else if (1 == position) {
            personalTabTitleTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_title_text_view);
            personalTabTitleTextView.setText(getString(R.string.message_type_personal));
            personalTabRedDotImageView = (ImageView) tab.getCustomView().findViewById(R.id.red_dot_image_view);
        }
    }

    private void tabSelected() {
        if (currentMessageType == 0) {
            setTabSelectedStyle(broadCastTabTitleTextView, true);
            setTabSelectedStyle(personalTabTitleTextView, false);
            // Opening a tab clears its own unread dot.
            if (broadCastTabRedDotImageView != null) {
                broadCastTabRedDotImageView.setVisibility(View.GONE);
            }
        } else if (1 == currentMessageType) {
            setTabSelectedStyle(broadCastTabTitleTextView, false);
            setTabSelectedStyle(personalTabTitleTextView, true);
            if (personalTabRedDotImageView != null) {
                personalTabRedDotImageView.setVisibility(View.GONE);
            }
        }
    }

    private void setTabSelectedStyle(TextView titleTextView, boolean selected) {
        if (titleTextView != null) {
            titleTextView.setTextAppearance(this, selected ? R.style.Avenir_Heavy_B1_D : R.style.Avenir_Roman_B2_B);
        }
    }

    private void fetchMessageList() {
        MessageListBaseFragment fragment = getCurrentFragment();
        // Skips the request when the fragment reports it cannot load more.
        if (fragment.canLoadMore()) {
            String swid = authenticationManager.getUserSwid();
            messageCenterManager.noCache().fetchMessageList(fragment.getMessageTypeStr(), swid, fragment.getPageIndex());
        }
    }

    /**
     * Handles the result of fetching a page of the message list.
     */
    @Subscribe
    public void onMessageEvent(MessageCenterManager.MessageListEvent event) {
        // The page goes to the tab it was requested for, which the user may have left since.
        // Loader and reload flag are cleared on both success and failure.
        MessageListBaseFragment personal = pagerAdapter.getPersonalMessagesFragment();
        int messageType = personal.getMessageTypeStr().equals(event.getMessageType()) ? 1 : 0;
        MessageListBaseFragment fragment = messageType == 1 ? personal : pagerAdapter.getBroadcastMessagesFragment();
        fragment.showLoader(false);
        fragment.setNeedLoadData(false);
        if(event.isSuccess()){
            MessageList messageList = event.getPayload();
            int pageIndex = messageList.getPageIndex();
            fragment.setTotalPages(messageList.getTotalPages());
            storeLatestTimeStamp(messageType, messageList.getTimeStamp());
            fragment.showMessageList(pageIndex, messageList.getMessages());
            // The next request asks for the page after the one returned, e.g. page 2 received
            // leads to page 3 next.
            fragment.setPageIndex(++pageIndex);
        }else{
            Banner banner = Banner.from(this.getString(R.string.banner_service_error_retry_right_now), "ERROR_FETCH_MESSAGE_LIST", this);
            banner.cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        }
    }

    /**
     * Handles the result of deleting a message.
     */
    @Subscribe
    public void onMessageDeleted(MessageCenterManager.DeleteMessageEvent event) {
        // Like the other handlers, acts on the current tab's fragment and hides its loader
        // whatever the outcome.
        MessageListBaseFragment fragment = getCurrentFragment();
        fragment.showLoader(false);
        if(event.isSuccess()){
            fragment.deleteListItem();
            Banner banner = Banner.from(this.getString(R.string.delete_message_success), "ERROR_DELETE_MESSAGE", this);
            banner.cancelable().withAnalytics(analyticsHelper, Banner.BannerType.MESSAGE).show();
        }else{
            Banner banner = Banner.from(this.getString(R.string.banner_service_error_deleting_message), "ERROR_DELETE_MESSAGE", this);
            banner.cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        }
    }

    /**
     * Handles the result of marking a message as read.
     */
    @Subscribe
    public void onMessageMarkedRead(MessageCenterManager.MarkMessageReadEvent event) {
        MessageListBaseFragment fragment = getCurrentFragment();
        fragment.showLoader(false);
        if(event.isSuccess()){
            fragment.markMessageRead();
        }else{
            Banner banner = Banner.from(this.getString(R.string.banner_service_error_retry_right_now), "ERROR_MARK_MESSAGE_READ", this);
            banner.cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        }
    }

    /**
     * The fragment is re-read from the adapter each time because instantiateItem may swap in a
     * restored instance; positions other than 0 and 1 throw.
     */
    private MessageListBaseFragment getCurrentFragment() {
        if (currentMessageType == 0) {
            broadcastFragment = pagerAdapter.getBroadcastMessagesFragment();
            return broadcastFragment;
        } else if (1 == currentMessageType) {
            personalFragment = pagerAdapter.getPersonalMessagesFragment();
            return personalFragment;
        } else {
            throw new RuntimeException("Wrong fragment type!");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved so the same tab is reopened next time the activity is created.
        SharedPreferenceUtility.putInt(this, "CURRENT_TYPE_KEY", currentMessageType);
    }

    private void storeLatestTimeStamp(int messageType, String timeStamp) {
        // Each tab keeps its own latest timestamp under a separate key.
        if (messageType == 0) {
            SharedPreferenceUtility.putString(this, "BROADCAST_TIMESTAMP_KEY", timeStamp);
        } else if (1 == messageType) {
            SharedPreferenceUtility.putString(this, "PERSONAL_TIMESTAMP_KEY", timeStamp);
        }
    }

}
