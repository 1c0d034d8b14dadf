/*
 * Wires a chat screen's input views together through chained add calls on a new helper per
 * getInstance. The views are kept in fields that the text, focus and click listeners read when
 * they fire, so every view must be added before the user touches any of them. addSendButton must
 * come before addEditText, which sets the button's state at once. The two panels share
 * bottomLayout, which togglePanel shows or hides along with the panel it opens or closes.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The input bar of a chat screen: the send button is enabled while there is text, the emotion and
 * add panels open below the input in turn (the keyboard closes while one is open).
 */
public class ChatInputHelper {
    private final Activity activity;
    private View sendButton;
    private EditText editText;
    private View bottomLayout;
    private View emotionLayout;
    private View addLayout;

    private ChatInputHelper(Activity activity) {
        this.activity = activity;
    }

    public static ChatInputHelper getInstance(Activity activity) {
        return new ChatInputHelper(activity);
    }

    /** The chat area above keeps its own layout; nothing to wire. */
    public ChatInputHelper addContent(View content) {
        return this;
    }

    public ChatInputHelper addSendButton(View sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    public ChatInputHelper addEditText(EditText editText) {
        this.editText = editText;
        // Sets the state for text already present, since the watcher only fires on later changes.
        sendButton.setEnabled(editText.length() > 0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(s.length() > 0);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input to type closes both panels.
                if (hasFocus) {
                    setEmotionVisible(false);
                    addLayout.setVisibility(View.GONE);
                }
            }
        });
        return this;
    }

    public ChatInputHelper addBottomLayout(View bottomLayout) {
        this.bottomLayout = bottomLayout;
        return this;
    }

    public ChatInputHelper addEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public ChatInputHelper addAddLayout(View addLayout) {
        this.addLayout = addLayout;
        return this;
    }

    public ChatInputHelper addAddButton(View addButton) {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(addLayout, emotionLayout);
            }
        });
        return this;
    }

    public ChatInputHelper addEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(emotionLayout, addLayout);
            }
        });
        return this;
    }

    /** The screen handles this button itself; nothing to wire. */
    public ChatInputHelper addAudioButton(View audioButton) {
        return this;
    }

    private void togglePanel(View panel, View other) {
        // Example: with the emotion panel open, tapping add gives open true, so emotion goes, add
        // and bottomLayout show and the keyboard hides. Tapping add again gives open false, which
        // hides add and bottomLayout.
        boolean open = panel.getVisibility() != View.VISIBLE;
        other.setVisibility(View.GONE);
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            hideSoftInput();
        }
    }

    public void setEmotionVisible(boolean visible) {
        emotionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Closing the emotion panel leaves bottomLayout up while the add panel is still showing.
        if (!visible && addLayout.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs editText to be set; its window token tells the input method which window's
        // keyboard to close.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
