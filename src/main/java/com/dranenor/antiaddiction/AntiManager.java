/*
 * Drives the anti-addiction flow for a game through one shared instance, which init configures
 * once with the activity, config values and a result callback. sendLoginMessage reads the login
 * JSON. It either reports code 1000 and restarts the heartbeat for non-adults, or calls
 * showAntiPage, which moves to the UI thread and builds a blocking dialog in createAntiDialog.
 * Dialog buttons and the play-time countdown report back through the callback with 1002 or 1003,
 * mostly via callBackRunOnUiThread, and each step logs a tracking event through sendBaseEvent. The
 * fields isDialogActive, mCount and isDestroy are shared by the dialogs, the countdown and the
 * lifecycle methods. init must run before anything that touches mActivity, the callback or the
 * event manager.
 */
package com.dranenor.antiaddiction;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.sdk.FENLETIX;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiManager {


    private AntiManager() {
    }

    public static AntiManager getInstance() {
        // Holder idiom: INSTANCE is created only when AntiManagerHolder is first loaded, on the
        // first getInstance call. The JVM's class initialization makes that creation thread-safe
        // without locks.
        return AntiManagerHolder.INSTANCE;
    }

    private static class AntiManagerHolder {
        private static final AntiManager INSTANCE = new AntiManager();
    }


    public Activity mActivity;
    private AntiCallBack mGlobalCallBack;
    private ActionEventManager mActionEventManager;
    private String mAppId;
    private String mChannelId;
    private String mAppKey;
    private String mHost;
    /**
     * Seconds left in the play-time-over countdown. 11 is the reset value, so the first tick shows
     * 10s (see createAntiDialog).
     */
    private int mCount = 11;
    /**
     * Set while a blocking dialog is on screen, so createAntiDialog ignores further requests
     * instead of stacking dialogs. Each button path and the end of the countdown clear it.
     */
    private boolean isDialogActive = false;
    /**
     * Set by the type 3 exit button so the next pending countdown tick stops the chain instead of
     * sending a second exitGame. That tick clears it again.
     */
    private boolean isDestroy = false;
    private String mUserId;

    private boolean mIsRelease = false;


    /**
     * Must run before any method that uses mActivity, the callback or mActionEventManager, and
     * calling it again replaces all of them. It also loads the network domains through
     * AntiNetManager.initHost and marks the app as resumed.
     */
    public void init(Activity activity, AntiConfig antiConfig, AntiCallBack callBack) {
        Logger.showLogI("anti init call");
        mActionEventManager = new ActionEventManager();
        mActivity = activity;
        mAppId = antiConfig.getAppId();
        mGlobalCallBack = callBack;
        mIsRelease = antiConfig.isRelease();
        mChannelId = antiConfig.getChannelId();
        mAppKey = antiConfig.getAppKey();
        mHost = antiConfig.getHost();
        AntiNetManager.getInstance().initHost(activity);
        Logger.showLogI("anti init over");
        isOnResume = true;
    }

    public boolean isRelease() {
        return mIsRelease;
    }

    /**
     * This getter and the ones below turn a null or empty field into "" and store it, so callers
     * never get null, even before init.
     */
    public String getAppId() {
        if (TextUtils.isEmpty(mAppId))
            mAppId = "";
        return mAppId;
    }

    public String getChannelId() {
        if (TextUtils.isEmpty(mChannelId))
            mChannelId = "";
        return mChannelId;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(mUserId))
            mUserId = "";
        return mUserId;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(mAppKey))
            mAppKey = "";
        return mAppKey;
    }

    public String getHost() {
        if (TextUtils.isEmpty(mHost))
            mHost = "";
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }


    public String getSdkVersion() {
        return "1.0.0";
    }

    /**
     * Reads the anti-addiction state from the login result. A passing user gets the
     * "anti over" result and minors start the heartbeat; otherwise the blocking page is shown.
     *
     * @param closeAddictionStatusJson login result json
     */
    public void sendLoginMessage(String closeAddictionStatusJson) {
        // The tracking event is sent before parsing, so it fires even when the JSON is malformed.
        sendBaseEvent("event_law_addiction_api_call", "0", "");

        try {
            // Every branch that finds no data, extension or antiAddiction object reports 1000
            // "anti over", and so does any parse error, which lets the game continue.
            JSONObject jsonObject = new JSONObject(closeAddictionStatusJson);
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("userId")) {
                    mUserId = data.getString("userId");
                }
                if (data.has("extension")) {
                    // extension is a JSON string nested inside data, so it is parsed a second
                    // time. A value that is not JSON throws and ends in the catch below.
                    String extension = data.optString("extension");
                    JSONObject extensionJson = new JSONObject(extension);
                    if (extensionJson.has("antiAddiction")) {
                        JSONObject antiAddiction = extensionJson.getJSONObject("antiAddiction");
                        // a missing "pass" key counts as passed
                        boolean isPass = antiAddiction.has("pass") ? antiAddiction.getBoolean("pass") : true;
                        if (isPass) {
                            getGlobalCallBack().onResult(1000, "anti over");
                            boolean isAdult = antiAddiction.getBoolean("adult");

                            // Any running heartbeat is stopped first so a repeated login does not
                            // leave the older one running. Only non-adults get a new one, so
                            // adults end with none.
                            if (AntiHeartbeat.getInstance().isRunning) {
                                Logger.showLogD("stop running");
                                AntiHeartbeat.getInstance().stop();
                            }
                            if (!isAdult) {
                                Logger.showLogD("start running");
                                AntiHeartbeat.getInstance().start();
                            }
                        } else {
                            // A missing strategy key becomes -1. For example, {"pass":false} with
                            // no strategy shows page 1, while {"pass":false,"strategy":2} shows
                            // page 5.
                            int strategy = antiAddiction.has("strategy") ? antiAddiction.getInt("strategy") : -1;
                            // strategy 2 shows the under-eighteen page, anything else the minor page
                            if (strategy == 2) {
                                showAntiPage(5);
                            } else {
                                showAntiPage(1);
                            }
                        }
                    } else {
                        getGlobalCallBack().onResult(1000, "anti over");
                    }
                } else {
                    getGlobalCallBack().onResult(1000, "anti over");
                }
            } else {
                getGlobalCallBack().onResult(1000, "anti over");
            }
        } catch (JSONException e) {
            Logger.showLogI("login result json error" + e.getMessage());
            getGlobalCallBack().onResult(1000, "anti over");

        }
    }

    /**
     * Shows the pay limit tips.
     * 1: below eight
     * 2: below sixteen
     * 3: below eighteen
     *
     * @param type
     */
    public void sendPayMessage(int type) {
        // Types outside 1 to 3 leave the text empty, but the dialog is still shown with only the
        // title and the button.
        String contentTips = "";
        switch (type) {
            case 1:
                contentTips = ResUtils.getString(mActivity, "anti_pay_below_eight_tips");
                break;
            case 2:
                contentTips = ResUtils.getString(mActivity, "anti_pay_below_sixteen_tips");
                break;
            case 3:
                contentTips = ResUtils.getString(mActivity, "anti_pay_below_eighteen_tips");
                break;
            default:
                contentTips = "";
                break;
        }
        callPayDialog(contentTips);
    }

    private void callPayDialog(String message) {
        // show() comes before reading the views because the getters return fields that
        // BaseSdkDialog fills in initView, which runs from onCreate during the first show.
        final AntiSmallDialog dialog = new AntiSmallDialog(mActivity);
        dialog.show();
        Button sureButton = dialog.getSureButton();
        TextView contentText = dialog.getContentText();
        TextView subTitleTextView = dialog.getmSubTitleText();

        //custom rows space
        SpannableString contentSpannableString = new SpannableString(message);

        final float density = mActivity.getResources().getDisplayMetrics().density;
        // Pads ascent and descent by 1.5 dp each. At density 3.0 that is (int)4.5 = 4 px per side,
        // so each line of the body grows by 8 px.
        contentSpannableString.setSpan(new LineHeightSpan() {
            @Override
            public void chooseHeight(CharSequence charSequence, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
                fontMetricsInt.descent += (int) (1.5 * density);
                fontMetricsInt.ascent -= (int) (1.5 * density);
            }
        }, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(contentSpannableString);

        //setting title
        String titleTips = ResUtils.getString(mActivity, "anti_page_content_title_tips_text");
        SpannableString subTitleSpannableString = new SpannableString(titleTips);
        // The title uses 3 dp per side, for example 9 px each at density 3.0, which gives its
        // lines twice the body's extra spacing.
        subTitleSpannableString.setSpan(new LineHeightSpan() {
            @Override
            public void chooseHeight(CharSequence charSequence, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
                fontMetricsInt.descent += (int) (3 * density);
                fontMetricsInt.ascent -= (int) (3 * density);
            }
        }, 0, titleTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subTitleTextView.setText(subTitleSpannableString);

        //button
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Routes an event to the base or account sender of ActionEventManager and passes the global
     * callback along. It needs init to have created mActionEventManager, and an unknown actionId
     * is only logged.
     */
    private void actionEventCall(String eventId, String actionId, String activityId, String roleId) {
        if (mGlobalCallBack == null) {
            Logger.showLogI("not set action callback");
            return;
        }
        if (actionId.equals("base")) {
            mActionEventManager.sendBaseEvent(eventId, roleId, activityId, mGlobalCallBack);
        } else if (actionId.equals("account")) {
            mActionEventManager.sendAccountEvent(eventId, roleId, activityId, mGlobalCallBack);
        } else {
            Logger.showLogI("not action type");
        }
    }

    /**
     * The userId argument is ignored; this only stops the shared heartbeat.
     */
    public void stopAnti(String userId) {
        AntiHeartbeat.getInstance().stop();
    }


    public void callAnti(int stage) {

    }

    /**
     * Handler() binds to the Looper of the thread that runs this field initializer, which is the
     * first caller of getInstance, so that thread must have a Looper.
     */
    private Handler mHandler = new Handler();

    //base event
    public void sendBaseEvent(String eventId, String roleId, String activityId) {
        actionEventCall(eventId, "base", activityId, roleId);
    }

    /**
     * Does nothing without an activity or with an empty message. Otherwise it posts a long toast
     * to the UI thread, so it may be called from any thread.
     */
    public void showToast(final String message) {
        if (mActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(message))
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * mHandler delays the result by 300 ms, then runOnUiThread delivers it on the UI thread even
     * if mHandler's Looper is not the main one. The dialog buttons call this right after dismiss,
     * so the game gets 1002 or 1003 about 300 ms after the dialog closes.
     */
    public void callBackRunOnUiThread(final int code, final String msg) {
        if (mGlobalCallBack == null) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGlobalCallBack.onResult(code, msg);
                    }
                });
            }
        }, 300);
    }

    public AntiCallBack getGlobalCallBack() {
        return mGlobalCallBack;
    }

    /**
     * init, onResume and onPause keep these two flags. onResume reads isOnPause to tell a return
     * from background apart from the first resume.
     */
    public boolean isOnResume = false;
    public boolean isOnPause = false;

    public void showAntiPage(final int type) {
        // The tracking result is reported before switching threads, so it is sent even when
        // createAntiDialog then ignores the request because a dialog is already active.
        FENLETIX.getInstance().onSuccessListenerResult(65, "method_antiaddiction_show", "\u9632\u6c89\u8ff7\u62e6\u622a\u4e86");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createAntiDialog(type);
            }
        });
    }

    /**
     * The heartbeat is sent at once only when resuming after onPause while one is running. The
     * first resume after init does not trigger it.
     */
    public void onResume() {
        isOnResume = true;
        if (isOnPause) {
            if (AntiHeartbeat.getInstance().isRunning) {
                AntiHeartbeat.getInstance().heartbeat();
            }
        }
        isOnPause = false;

    }

    public void onPause() {
        isOnPause = true;
        isOnResume = false;
    }


    /**
     * type:
     * 1: minor login page
     * 2: thirty minute toast
     * 3: play time over page with exit countdown
     * 4: pay page
     * 5: under eighteen page
     **/
    private void createAntiDialog(final int type) {
        // This report comes before the isDialogActive check, so a request that is dropped still
        // produces it.
        FENLETIX.getInstance().onSuccessListenerResult(65, "method_antiaddiction_show", "\u9632\u6c89\u8ff7\u754c\u9762\u88ab\u663e\u793a");
        if (isDialogActive) {
            return;
        }
        final BaseSdkDialog temDialog;
        if (type == 1) {
            temDialog = new AntiBigDialog(mActivity);
            sendBaseEvent("event_law_addiction_window_minor_show", "0", "");
        } else if (type == 2) {
            // Type 2 is only a toast: it logs its event and returns before any dialog is created,
            // leaving isDialogActive false.
            showToast(ResUtils.getString(mActivity, "anti_page_time_has_thirty_minute"));
            sendBaseEvent("event_law_addiction_toast_inplaytime_show", "0", "");
            isDialogActive = false;

            return;
        } else if (type == 3) {
            temDialog = new AntiSmallDialog(mActivity);
            sendBaseEvent("event_law_addiction_window_playtimeover_show", "0", "");
        } else if (type == 4) {
            temDialog = new AntiBigDialog(mActivity);
            sendBaseEvent("event_law_addiction_window_pay_show", "0", "");
        } else if (type == 5) {
            temDialog = new AntiSmallDialog(mActivity);
            sendBaseEvent("event_law_addiction_window_eighteenminor_show", "0", "");
        } else {
            Logger.showLogI("no anti dialog show");
            return;
        }

        // The dialog is shown before its button and text views are used, because BaseSdkDialog
        // fills them in initView during the first show.
        temDialog.show();
        isDialogActive = true;

        final Button agree = temDialog.getSureButton();
        // play time over: count down on the button and exit the game when it reaches zero
        if (type == 3) {
            final String strCountTip = ResUtils.getString(mActivity, "anti_page_content_login_small_button_text");

            // Runs on the main looper and receives the seconds left as msg.what. A value of 0
            // closes the dialog, stops the heartbeat, resets mCount to 11 and asks the game to
            // exit with 1002. Any other value redraws the button label with the seconds left.
            Handler handler = new Handler(mActivity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Logger.showLogD("msg.what=" + msg.what);
                    if (msg.what == 0) {
                        temDialog.dismiss();
                        isDialogActive = false;
                        AntiHeartbeat.getInstance().stop();
                        mCount = 11;
                        sendBaseEvent("event_law_addiction_window_playtimeover_shut", "0", "");
                        callBackRunOnUiThread(1002, "exitGame");

                    } else {
                        if (mCount <= 0) {
                            agree.setText(strCountTip);
                        } else {
                            agree.setText(strCountTip + "(" + mCount + "s)");
                        }
                    }
                }
            };

            // Each tick decrements mCount and reschedules itself while the count is still
            // positive. Trace from 11: the ticks at 1 s to 10 s send 10 down to 1 and relabel the
            // button. The tick at 11 s sends 0 and schedules nothing, so the game exits about 11 s
            // after the dialog appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCount--;
                    // If the exit button was already pressed, this tick clears isDestroy and
                    // stops. No 0 message is sent, so no second exitGame follows.
                    if (isDestroy) {
                        isDestroy = false;
                        return;
                    }
                    if (mCount > 0) {
                        handler.postDelayed(this, 1000);
                    }
                    Message msg = Message.obtain();
                    msg.what = mCount;
                    handler.sendMessage(msg);
                }
            }, 1000);

        }


        // Each type logs a click event and a close event around dismiss, and clears isDialogActive
        // so the next dialog can show. Types 1 and 5 then ask the game to switch account or log
        // out with 1003, type 3 stops the heartbeat and exits with 1002, and type 4 only closes.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    sendBaseEvent("event_law_addiction_window_minor_learned_click", "0", "");
                    temDialog.dismiss();
                    isDialogActive = false;
                    sendBaseEvent("event_law_addiction_window_minor_shut", "0", "");
                    callBackRunOnUiThread(1003, "switch account");
                } else if (type == 2) {
                    sendBaseEvent("event_law_addiction_window_quit_click", "0", "");
                    temDialog.dismiss();
                    isDialogActive = false;
                    sendBaseEvent("event_law_addiction_window_playtime_shut", "0", "");

                } else if (type == 3) {
                    sendBaseEvent("event_law_addiction_window_quit_click", "0", "");
                    temDialog.dismiss();
                    AntiHeartbeat.getInstance().stop();
                    isDialogActive = false;
                    sendBaseEvent("event_law_addiction_window_playtimeover_shut", "0", "");
                    callBackRunOnUiThread(1002, "exitGame");
                    isDestroy = true;
                } else if (type == 4) {
                    sendBaseEvent("event_law_addiction_window_pay_learned_click", "0", "");
                    temDialog.dismiss();
                    isDialogActive = false;
                    sendBaseEvent("event_law_addiction_window_pay_shut", "0", "");
                } else if (type == 5) {
                    sendBaseEvent("event_law_addiction_window_eighteenminor_learned_click", "0", "");
                    temDialog.dismiss();
                    isDialogActive = false;
                    sendBaseEvent("event_law_addiction_window_eighteenminor_shut", "0", "");
                    callBackRunOnUiThread(1003, "logout");
                }

            }
        });

        // The body text is built per type from resource strings that ResUtils looks up by name.
        // Type 1's middle tip is colored with anti_content_text_color.
        SpannableStringBuilder content = new SpannableStringBuilder();
        if (type == 1) {
            //subtitle
            temDialog.getmSubTitleText().setText(ResUtils.getString(mActivity, "anti_page_content_title_tips_text"));
            content.append(ResUtils.getString(mActivity, "anti_page_content_login_big_pre_tips_text"));
            String middleTip = ResUtils.getString(mActivity, "anti_page_content_login_big_middle_tips_text");
            SpannableString spannableString = new SpannableString(middleTip);
            int blueColor = ResUtils.getColorValue(mActivity, "anti_content_text_color");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueColor);
            spannableString.setSpan(colorSpan, 0, middleTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(spannableString);
            content.append("\n");
            content.append("\n");
            content.append(ResUtils.getString(mActivity, "anti_page_content_login_big_bottom_tips_text"));
        } else if (type == 2) {
            //subtitle
            temDialog.getmSubTitleText().setText(ResUtils.getString(mActivity, "anti_page_content_title_tips_text"));
            String thirtyMinuteTip = ResUtils.getString(mActivity, "anti_page_time_has_thirty_minute");
            SpannableString spannableString = new SpannableString(thirtyMinuteTip);
            int indexLeft = thirtyMinuteTip.indexOf("30分钟");
            int blueColor = ResUtils.getColorValue(mActivity, "anti_content_text_color");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueColor);
            spannableString.setSpan(colorSpan, indexLeft, indexLeft + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(spannableString);
        } else if (type == 3) {
            // This plain label is replaced by the countdown label at the first tick, one second
            // later.
            agree.setText(ResUtils.getString(mActivity, "anti_page_content_login_small_button_text"));
            //subtitle
            temDialog.getmSubTitleText().setText(ResUtils.getString(mActivity, "anti_page_content_title_tips_text"));
            // Types 3 and 5 repeat the title inside the body in bold. Their subtitle view is
            // hidden further down, so the title is not shown twice.
            String firstTip = ResUtils.getString(mActivity, "anti_page_content_title_tips_text");
            SpannableString spannableString = new SpannableString(firstTip);
            StyleSpan fontSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(fontSpan, 0, firstTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(spannableString);
            content.append("\n" + ResUtils.getString(mActivity, "anti_page_time_dead_line"));
            content.append("\n");
            content.append("\n");
            content.append(ResUtils.getString(mActivity, "anti_page_content_login_big_bottom_tips_text"));
        } else if (type == 4) {
            temDialog.getmSubTitleText().setText(ResUtils.getString(mActivity, "anti_page_content_title_tips_text"));
            content.append(ResUtils.getString(mActivity, "anti_page_content_pay_middle_tips_text"));
            content.append("\n");
            content.append("\n");
            content.append(ResUtils.getString(mActivity, "anti_page_content_pay_bottom_tips_text"));
        } else if (type == 5) {
            temDialog.getmSubTitleText().setText(ResUtils.getString(mActivity, "anti_page_content_title_tips_text"));
            String titleTip = ResUtils.getString(mActivity, "anti_page_content_title_tips_text");
            SpannableString spannableString = new SpannableString(titleTip);
            StyleSpan fontSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(fontSpan, 0, titleTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(spannableString);
            content.append("\n" + ResUtils.getString(mActivity, "anti_page_time_not_open_child_text") + "\n");
            content.append("\n");
            content.append(ResUtils.getString(mActivity, "anti_page_content_login_big_bottom_tips_text"));
        } else {
            Logger.showLogI("no anti type find");
            return;
        }

        TextView contentTextView = temDialog.getContentText();
        contentTextView.setText(content);
        // setLineSpacing(10f, 1f) adds 10 px between lines on top of normal spacing, only for the
        // two types that carry the bold heading in the body.
        if (type == 3 || type == 5) {
            temDialog.getmSubTitleText().setVisibility(View.GONE);
            contentTextView.setLineSpacing(10f, 1f);
        }
    }

    /**
     * Resets the countdown so a later type 3 dialog starts again from 11, and destroys the
     * heartbeat. It does not dismiss an open dialog or clear isDialogActive.
     */
    public void onDestroy() {
        mCount = 11;
        AntiHeartbeat.getInstance().destroy();
    }


}
