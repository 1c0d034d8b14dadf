/*
 * Runs a feedback chat screen: replies and earlier feedback are fetched from a server with signed
 * requests and shown as left and right rows in a RecyclerView, and text the user types is added as
 * a right row, posted to the server, and marked sent once the server accepts it. onSetupActivity
 * sets up the toolbar, then setupChatList creates the adapter, then setupRefresh makes the first
 * load and starts a 10-second reload timer. The swipe handler, the timer and showFeedBacks share
 * the page and prepend fields and the adapter's data list, so a response is drawn using whatever
 * those fields hold when it arrives. In a server entry, type 0 becomes a right row and type 1
 * becomes a left row, shown as an image if it has an image URL.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.QueryMap;
import com.talsavex.uncompress.bean.Result;
import com.talsavex.uncompress.constantsview.StateButton;
import com.talsavex.uncompress.ui.adapter.feedback.ChatAdapter;
import com.talsavex.uncompress.ui.adapter.feedback.DlDetailAdapter;
import com.talsavex.uncompress.ui.adapter.feedback.FeedBacks;
import com.talsavex.uncompress.ui.adapter.feedback.ImageMsgBody;
import com.talsavex.uncompress.ui.adapter.feedback.Message;
import com.talsavex.uncompress.ui.adapter.feedback.MsgSendStatus;
import com.talsavex.uncompress.ui.adapter.feedback.MsgType;
import com.talsavex.uncompress.ui.adapter.feedback.Results;
import com.talsavex.uncompress.ui.adapter.feedback.TextMsgBody;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jonathanfinerty.once.Once;

import keyboard.KeyboardHelper;

import body.FormBody;

import client.HttpClient;

import callback.Callback;

import call.Call;

import method.HttpMethod;

import com.talsavex.library.base.BasePresenter;

import request.Request;

import response.Response;

import toast.ToastUtils;

import util.ChannelHelper;
import util.ChatInputHelper;
import util.KeyHelper;
import util.DeviceHelper;
import util.SignHelper;

/**
 * Description: 意见反馈
 */
public class FeedBackActivity extends ThematicActivity {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_chat)
    RecyclerView mRvChat;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_send)
    StateButton mBtnSend;
    @BindView(R.id.iv_audio)
    ImageView mIvAudio;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_emo)
    ImageView mIvEmo;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.ll_emotion)
    LinearLayout mLlEmotion;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.rl_bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    KeyboardHelper keyboardHelper;
    private ChatAdapter chatAdapter;
    List<Message> messageList = new ArrayList<>();
    List<Message> historyMessages = new ArrayList<>();
    private boolean firstLoad = true;
    /**
     * Every left row built by showFeedBacks is appended here; nothing in this class clears it, so
     * it keeps growing across timer reloads.
     */
    private List<Message> loadedMessages = new ArrayList<>();
    /**
     * Page number of the last request. The first load uses 1, a swipe increments it, and the timer
     * resets it to 1.
     */
    int page = 1;
    /**
     * True while a swipe is loading an older page that goes above the current rows. onRefresh sets
     * it and the timer clears it. showFeedBacks reads it when the response arrives, to choose
     * between inserting at index 0 and appending, and whether to scroll to the bottom.
     */
    private boolean prepend = false;
    /**
     * Set from the first clicked image row and then reused as the anchor view for every later
     * image click.
     */
    private ImageView audioView;

    /**
     * Starts the screen with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent mini = new Intent(context, FeedBackActivity.class);
        context.startActivity(mini);
    }

    /**
     * 给RecyclerView添加发送消息然后改变状态的事件
     *
     * @param sentMessage
     */
    private void markMessageSent(final Message sentMessage) {
        //让Recyclerview自动滚动到最后一行，然后更新该消息的状态
        mRvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
        // Called once the request in sendFeedback succeeds; after 100 ms the row is marked SENT.
        // The scan keeps the last row whose uuid matches.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The status is set on the same Message instance the adapter holds, which was
                // added by sendTextMessage, so notifying its position redraws it as sent.
                sentMessage.setSentStatus(MsgSendStatus.SENT);
                // Starts at 0, so if no row matches, for example because the timer cleared the
                // list first, row 0 is the one refreshed.
                int foundPos = 0;
                for (int i = 0; i < chatAdapter.getData().size(); i++) {
                    Message chatMsg = chatAdapter.getData().get(i);
                    if (sentMessage.getUuid().equals(chatMsg.getUuid())) {
                        foundPos = i;
                    }
                }
                //更新adapter中message的状态
                chatAdapter.notifyItemChanged(foundPos);
            }
        }, 100);
    }

    /**
     * 发送信息
     *
     * @param content 信息内容
     * @param query   请求参数
     * @param sentMessage 发送中的消息，请求成功后标为已发送
     */
    private void sendFeedback(String content, Map<String, String> query, final Message sentMessage) {
        // Seconds since the epoch, cast to int. The key is derived from device_id + "feedback" +
        // tm and sent together with tm; for example, device_id "abc" and tm 1000 give the text
        // "abcfeedback1000".
        int tm = (int) (System.currentTimeMillis() / 1000);
        String text = query.get("device_id") + "feedback" + tm;
        // This changes the caller's map, which gains tm, key and the shared express entries.
        query.put("tm", String.valueOf(tm));
        query.put("key", KeyHelper.getKey(text));
        // Added last, so any same-named entries from getExpressQueryMap replace those set above.
        query.putAll(QueryMap.getExpressQueryMap());
        HttpClient httpClient = HttpClient.getInstance(this)
                .build();
        // sign turns the whole query into the URL; only the message text goes in the form body.
        String url = SignHelper.sign(query);
        Map<String, String> params = new HashMap<>();
        String encode = content;
        params.put("content", encode);
        FormBody body = new FormBody(params);
        httpClient.execute(new Request(url)
                .body(body)
                .method(HttpMethod.Post)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call call, Response<String> response) {
                        super.onFailure(call, response);
                        ToastUtils.show("反馈发送失败");
                    }

                    @Override
                    public void onSuccess(String result, Response<String> response) {
                        super.onSuccess(result, response);
                        // Here a code of 0 counts as success and the data string is shown as a
                        // toast. requestFeedBacks checks for code 1 instead.
                        Gson gson = new Gson();
                        Type userType = new TypeToken<Result<String>>() {
                        }.getType();
                        Result<String> apps = gson.fromJson(result, userType);
                        if (apps.getCode() == 0) {
                            ToastUtils.showShort(apps.getData());
                            // A null message only skips the status update; the toast has already
                            // been shown.
                            if (sentMessage != null) {
                                markMessageSent(sentMessage);
                            }
                        } else {
                            ToastUtils.show("反馈发送失败");
                        }
                    }

                    @Override
                    public void onEnd(Response<String> response) {
                        super.onEnd(response);
                    }
                }));
    }

    private void initChatListeners() {
        // Hands the input row, panels and buttons to the shared ChatInputHelper, which drives
        // switching between the keyboard, emoji and add panels.
        ChatInputHelper helper = ChatInputHelper.getInstance(this);
        helper.addContent(mLlContent)
                .addSendButton(mBtnSend)
                .addEditText(mEtContent)
                .addBottomLayout(mRlBottomLayout)
                .addEmotionLayout(mLlEmotion)
                .addAddLayout(mLlAdd)
                .addAddButton(mIvAdd)
                .addEmotionButton(mIvEmo)
                .addAudioButton(mIvAudio);
        mRvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list's bottom edge moved up, so the list got shorter; it is scrolled so the
                // last row stays visible.
                if (bottom < oldBottom) {
                    // Posted so the scroll runs after the current layout pass has finished.
                    mRvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatAdapter.getItemCount() > 0) {
                                mRvChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });


        // Touching the list closes the emoji panel and the keyboard. Returning false lets the list
        // still handle the touch for scrolling.
        mRvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                helper.setEmotionVisible(false);
                helper.hideSoftInput();//点击聊天内容隐藏键盘
                mEtContent.clearFocus();
                mIvEmo.setImageResource(R.drawable.ic_emoji);
                return false;
            }
        });

        /*
         * 点击图片消息查看大图
         */
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The view is looked up only on the first click, inside the row that was clicked;
                // later clicks on other rows reuse it.
                if (audioView == null) audioView = view.findViewById(R.id.iv_face_image);
                Message msg = chatAdapter.getData().get(position);
                if (MsgType.IMAGE == msg.getMsgType()) {
                    ImageMsgBody body = (ImageMsgBody) msg.getBody();
                    ArrayList<String> imgUrls = new ArrayList<>();
                    // Only the thumbnail URL is passed, as a one-item list opened at index 0.
                    imgUrls.add(body.getThumbUrl());
                    DlDetailAdapter.getInstance().lookImageView(FeedBackActivity.this, imgUrls, audioView, 0);
                }
            }
        });
    }

    private void setupRefresh() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the asynchronous request, because showFeedBacks reads it only when
                // the response arrives.
                prepend = true;
                Map<String, String> query = new HashMap<>();
                query.put("packageName", getPackageName());
                // page is incremented before the request. If the page comes back empty,
                // showFeedBacks decrements it again: from 1, a swipe asks for 2, and an empty
                // answer sets it back to 1.
                query.put("page", String.valueOf(++page));
                query.put("limit", "10");
                query.put("device_id", DeviceHelper.getDeviceId());
                requestFeedBacks(query);
                // The spinner is stopped right away, not when the response arrives.
                mSwipeRefresh.setRefreshing(false);
            }
        });
        Map<String, String> query = new HashMap<>();
        query.put("packageName", getPackageName());
        query.put("page", String.valueOf(page));
        query.put("limit", "10");
        query.put("device_id", DeviceHelper.getDeviceId());
        requestFeedBacks(query);
        mSwipeRefresh.setRefreshing(false);
        // First timer tick after 10 seconds; what = 1 matches the check in dispatchMessage.
        refreshHandler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Fires every 10 seconds while the activity is open. Each run resets page to 1 and prepend to
     * false, clears the adapter and reloads. A later swipe then asks for page 2, not for the page
     * reached before the reset. Messages typed locally stay only until the next run clears the
     * list.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull android.os.Message msg) {
            super.dispatchMessage(msg);
            // Only messages with what == 1 reload; setupRefresh and the line below post that
            // value.
            if (msg.what == 1) {
                Map<String, String> query = new HashMap<>();
                query.put("packageName", getPackageName());
                prepend = false;
                // Assigns and uses page = 1 in one step, so a later swipe continues from page 2.
                query.put("page", String.valueOf(page = 1));
                query.put("limit", "10");
                query.put("device_id", DeviceHelper.getDeviceId());
                // The rows are removed before the request, so the list stays empty until the
                // response arrives, and rows from pages loaded by swiping are dropped.
                chatAdapter.getData().clear();
                chatAdapter.notifyDataSetChanged();
                requestFeedBacks(query);
                // Reschedules only while the activity is not finishing; onDestroy also removes any
                // pending tick.
                if (!isFinishing()) {
                    refreshHandler.sendEmptyMessageDelayed(1, 10000);
                }
            }
        }
    };

    /**
     * 创建左侧信息
     */
    private Message createLeftMessage(MsgType type) {
        // Left rows are the other party's messages. A random uuid lets markMessageSent find the
        // row again. The status starts as SENDING and callers change it for server rows.
        Message message = new Message();
        message.setUuid("" + UUID.randomUUID());
        message.setSenderId("left");
        message.setTargetId("right");
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(MsgSendStatus.SENDING);
        message.setMsgType(type);
        return message;
    }

    private void requestFeedBacks(Map<String, String> query) {
        // Builds tm, key and the express entries the same way as sendFeedback, into the caller's
        // map.
        int tm = (int) (System.currentTimeMillis() / 1000);
        String text = query.get("device_id") + "feedback" + tm;
        query.put("tm", String.valueOf(tm));
        query.put("key", KeyHelper.getKey(text));
        query.putAll(QueryMap.getExpressQueryMap());
        HttpClient httpClient = HttpClient.getInstance(this)
                .build();
        // signQuery puts all parameters in the URL; this request sets no body and no method.
        String url = SignHelper.signQuery(query);
        httpClient.execute(new Request(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call call, Response<String> response) {
                        // A failed load shows nothing; the list keeps its current rows.
                        super.onFailure(call, response);
                    }

                    @Override
                    public void onSuccess(String result, Response<String> response) {
                        super.onSuccess(result, response);
                        Gson gson = new Gson();
                        Type userType = new TypeToken<Result<String>>() {
                        }.getType();
                        Result<String> apps = gson.fromJson(result, userType);
                        // Code 1 means success here. The data is itself a JSON string, parsed a
                        // second time as FeedBacks, with dates in the given format.
                        if (apps.getCode() == 1) {
                            try {
                                Gson gson2 = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                FeedBacks object = gson2.fromJson(apps.getData(), new TypeToken<FeedBacks>() {
                                }.getType());
                                // The response can arrive after the user has closed the screen;
                                // finishing screens and a null result are skipped.
                                if (!isFinishing() && object != null)
                                    showFeedBacks(object);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onEnd(Response<String> response) {
                        super.onEnd(response);
                    }
                }));
    }


    @Override
    protected void onDestroy() {
        // Removes the pending timer tick so that no reload touches the adapter after the activity
        // is gone.
        refreshHandler.removeMessages(1);
        super.onDestroy();
    }

    @OnClick({R.id.btn_send, R.id.rl_photo, R.id.iv_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // The text is trimmed, so input made only of spaces is refused as empty.
                String msg = mEtContent.getText().toString().trim();
                if (StringUtils.isEmpty(msg)) {
                    ToastUtils.show("不能反馈空信息");
                    return;
                } else {
                    // The row appears at once as SENDING; markMessageSent switches it to SENT only
                    // if the server answers with code 0.
                    Message sent = sendTextMessage(msg);//发送文本信息
                    mEtContent.setText("");
                    // Until addWelcomeMessage marks the "reception" tag done, a welcome row is
                    // added after the user sends a message, so it appears only the first time.
                    boolean b = Once.beenDone(0, "reception");
                    if (!b) {
                        addWelcomeMessage();
                    }
                    Map<String, String> query = new HashMap<>();
                    // Device and channel details go into the query; sendFeedback then adds tm, key
                    // and the express entries.
                    query.put("c_number", ChannelHelper.getCNumber());
                    query.put("packageName", getPackageName());
                    query.put("device_id", DeviceHelper.getDeviceId());
                    query.put("device", Build.MODEL);
                    sendFeedback(msg, query, sent);
                    break;
                }
            // The iv_audio view closes the screen.
            case R.id.iv_audio:
                finish();
                break;
        }
    }

    public void showFeedBacks(FeedBacks feedBacks) {
        List<Results> results = feedBacks.getResults();
        if (results == null || results.size() == 0) {
            // An empty page undoes the increment a swipe made. After a first load or timer run,
            // where page is 1, it drops to 0, and the next swipe asks for page 1.
            page--;
            return;
        }
        // The page comes newest first. When appending, it is walked from its last element to its
        // first, so the oldest becomes the first new row. When prepending, each row goes to index 0,
        // so it is walked from first to last and the page reads oldest to newest above the rows.
        for (int i = results.size() - 1; i >= 0; i--) {
            Results result = results.get(prepend ? results.size() - 1 - i : i);
            Date d = result.getCreateTime();
            long time = d.getTime();
            // Type 0 entries are the user's own messages and are drawn on the right. Type 1
            // entries are drawn on the left.
            if (result.getType() == 0) {
                if (StringUtils.isEmpty(result.getContent())) {
                    // A text entry with empty content ends the whole loop, so the entries after it
                    // in this page are not shown.
                    break;
                }
                Message message = createRightMessage(MsgType.TEXT);
                TextMsgBody textMsgBody = new TextMsgBody();
                textMsgBody.setMessage(result.getContent());
                // Server rows are already delivered, so they are marked SENT instead of keeping
                // the SENDING status from createRightMessage.
                message.setSentStatus(MsgSendStatus.SENT);
                message.setBody(textMsgBody);
                if (prepend) {
                    chatAdapter.addData(0, message);
                } else chatAdapter.addData(message);
            } else if (result.getType() == 1) {
                // A type 1 entry with an image URL becomes an image row; otherwise it becomes a
                // text row.
                if (!StringUtils.isEmpty(result.getImg())) {

                    Message message = createLeftMessage(MsgType.IMAGE);
                    ImageMsgBody imageMsgBody = new ImageMsgBody();
                    imageMsgBody.setThumbUrl(result.getImg());
                    message.setBody(imageMsgBody);
                    loadedMessages.add(message);
                    if (prepend) {
                        chatAdapter.addData(0, message);
                    } else chatAdapter.addData(message);
                } else {
                    if (StringUtils.isEmpty(result.getContent())) {
                        break;
                    }
                    Message message = createLeftMessage(MsgType.TEXT);
                    TextMsgBody textMsgBody = new TextMsgBody();
                    textMsgBody.setMessage(result.getContent());
                    message.setBody(textMsgBody);
                    message.setSentStatus(MsgSendStatus.SENT);
                    loadedMessages.add(message);
                    if (prepend) {
                        chatAdapter.addData(0, message);
                    } else chatAdapter.addData(message);
                }

            }
        }
        // The whole list is redrawn once, after all rows of the page have been added.
        chatAdapter.notifyDataSetChanged();
        if (!prepend) {
            try {
                // Scrolls to the size of the list, one past the last row, inside a try block;
                // appended pages scroll to the bottom, and prepended pages leave the position
                // alone.
                mRvChat.scrollToPosition(chatAdapter.getData().size());
            } catch (Exception ignored) {
            }//拉到底部
        }
    }


    /**
     * 发消息
     *
     * @param msg
     */
    private Message sendTextMessage(String msg) {
        // Empty text adds no row and returns null.
        if (!StringUtils.isEmpty(msg)) {
            Message message = createRightMessage(MsgType.TEXT);
            TextMsgBody textMsgBody = new TextMsgBody();
            textMsgBody.setMessage(msg);
            message.setBody(textMsgBody);
            chatAdapter.addData(message);
            mRvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
            return message;
        }
        return null;
    }

    /**
     * 创建对话列表
     */
    protected void setupChatList() {
        // The adapter starts with an empty list. It has to exist before initChatListeners and
        // setupRefresh, because both use chatAdapter.
        chatAdapter = new ChatAdapter(this, new ArrayList<Message>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mRvChat.setLayoutManager(linearLayoutManager);
        mRvChat.setAdapter(chatAdapter);
        initChatListeners();
    }


    /**
     * 创建右侧信息
     */
    private Message createRightMessage(MsgType type) {
        // Right rows are the user's own messages; each starts as SENDING until it is marked
        // otherwise.
        Message message = new Message();
        message.setUuid("" + UUID.randomUUID());
        message.setSenderId("right");
        message.setTargetId("left");
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(MsgSendStatus.SENDING);

        message.setMsgType(type);
        return message;
    }


    /**
     * 添加欢迎词
     */

    private void addWelcomeMessage() {
        List<Message> myMessageList = new ArrayList<>();
        Message message = createLeftMessage(MsgType.TEXT);
        TextMsgBody textMsgBody = new TextMsgBody();
        textMsgBody.setMessage("您好，请问有什么可以帮您? 有什么意见与问题可以告诉我，我会第一时间转达产品小哥哥和小姐姐。");
        message.setBody(textMsgBody);
        myMessageList.add(message);
        // The welcome text is inserted at index 1 (the size of the one-item list), which puts it
        // after the first row of the chat, not at the end.
        chatAdapter.addData(myMessageList.size(), myMessageList);
        Once.markDone("reception");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter; everything runs in the activity.
        return null;
    }

    @Override
    protected void onSetupActivity(Bundle savedInstanceState) {
        keyboardHelper = new KeyboardHelper(this);
        // On API 21 and newer, the enter transition is put on hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }

        toolbar.setTitle(getString(R.string.feedback_title));
        setSupportActionBar(toolbar);
        // The toolbar theme follows dark mode, and in light mode the input text is also set to
        // black.
        if (isDarkMode()) {
            appbar.getContext().setTheme(R.style.ToolbarTheme);
            toolbar.setPopupTheme(R.style.ToolbarPopupThemeDark);
        } else {
            appbar.getContext().setTheme(R.style.ToolbarThemeLight);
            toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
            mEtContent.setTextColor(Color.BLACK);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter is created before setupRefresh sends the first load and starts the timer,
        // which both use it.
        setupChatList();
        setupRefresh();
    }

}
