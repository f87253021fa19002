/*
 * Numeric keypad view that shows the entered digits as a row of CircleView dots and runs a
 * passcode flow set by passcodeType. Each digit tap adds a dot tagged with its digit. OK reads the
 * digits back from those tags, checks the length and hands the code to onPasscodeInputed. In reset
 * mode (2), a correct code moves to new (0), then to confirm (3), which ends in onConfirm. Unlock
 * (4) and current (1) compare the code with localPasscode and call onSuccess. A wrong code starts
 * a cursor sweep and a shake. Callers set the listener, passcode and type, then call setTiptext.
 */
package twofactor.authentication.password.manager.authenticationapp.Security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import twofactor.authentication.password.manager.authenticationapp.R;

public class PasscodeView extends FrameLayout implements View.OnClickListener {

    private ImageView numberB;
    private ImageView numberOK;
    private ViewGroup layout_psd;
    private TextView tv_input_tip;
    private PasscodeViewListener listener;
    private View cursor;
    /**
     * Holds the stored passcode to check against. In new mode it instead holds the first entry,
     * which the confirm step compares with.
     */
    private String localPasscode = "";
    private String firstInputTip = "";
    private String secondInputTip = "";
    private TextView forgetPasscodeTv;
    private final String renameInputTip = "";
    private String wrongLengthTip = "";
    private String wrongInputTip = "";
    private String correctInputTip = "";
    private String currentInputTip = "";
    private String unlockInputTip = "";
    // passcode types: 0 new, 1 current, 2 reset, 3 confirm, 4 unlock, 5 error
    private int passcodeType = 0;
    private int passcodeLength = 4;
    CoordinatorLayout parentViews;
    AppCompatImageView imgLockIcon;
    /**
     * ARGB colours: the red is used on dots after a wrong entry, and white resets them.
     */
    private int wrongStatusColor = 0xFFF24055;
    private int normalStatusColor = Color.WHITE;
    private int numberTextColor = 0xFF747474;
    private boolean secondInput;
    private TextView txtNum0, txtNum1, txtNum2, txtNum3, txtNum4, txtNum5, txtNum6, txtNum7, txtNum8, txtNum9;
    /**
     * Counts wrong unlock attempts; this view never resets it.
     */
    int counter = 0;

    public PasscodeView(Context context) {
        this(context, null);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            inflate(getContext(), R.layout.layout_passcode_view, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tips are loaded before init() because init calls setTiptext.
        firstInputTip = context.getString(R.string.firstInputTip);
        secondInputTip = context.getString(R.string.secondInputTip);
        wrongLengthTip = context.getString(R.string.wrongLengthTip);
        wrongInputTip = context.getString(R.string.wrongInputTip);
        correctInputTip = context.getString(R.string.correctInputTip);
        currentInputTip = context.getString(R.string.currentInputTip);
        unlockInputTip = context.getString(R.string.unlockInputTip);
        init();
    }

    private void init() {
        parentViews = findViewById(R.id.parentViews);
        imgLockIcon = findViewById(R.id.imgLockIcon);
        layout_psd = findViewById(R.id.layout_psd);
        tv_input_tip = findViewById(R.id.tv_input_tip);
        forgetPasscodeTv = findViewById(R.id.forgetPasscodeTv);
        cursor = findViewById(R.id.cursor);
        // passcodeType is still 0 at this point, so the first-input tip shows until the caller
        // sets the mode and calls setTiptext again.
        setTiptext();

        txtNum0 = findViewById(R.id.number0);
        txtNum1 = findViewById(R.id.number1);
        txtNum2 = findViewById(R.id.number2);
        txtNum3 = findViewById(R.id.number3);
        txtNum4 = findViewById(R.id.number4);
        txtNum5 = findViewById(R.id.number5);
        txtNum6 = findViewById(R.id.number6);
        txtNum7 = findViewById(R.id.number7);
        txtNum8 = findViewById(R.id.number8);
        txtNum9 = findViewById(R.id.number9);

        numberOK = findViewById(R.id.numberOK);
        numberB = findViewById(R.id.numberB);

        txtNum0.setOnClickListener(this);
        txtNum1.setOnClickListener(this);
        txtNum2.setOnClickListener(this);
        txtNum3.setOnClickListener(this);
        txtNum4.setOnClickListener(this);
        txtNum5.setOnClickListener(this);
        txtNum6.setOnClickListener(this);
        txtNum7.setOnClickListener(this);
        txtNum8.setOnClickListener(this);
        txtNum9.setOnClickListener(this);

        numberB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteChar();
            }
        });
        numberOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });

        forgetPasscodeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onForgetPass();
            }
        });

        // Each key's tag is its digit. onClick unboxes it, and addChar copies it onto the new dot.
        txtNum0.setTag(0);
        txtNum1.setTag(1);
        txtNum2.setTag(2);
        txtNum3.setTag(3);
        txtNum4.setTag(4);
        txtNum5.setTag(5);
        txtNum6.setTag(6);
        txtNum7.setTag(7);
        txtNum8.setTag(8);
        txtNum9.setTag(9);
    }

    public void setTiptext() {
        String tip = firstInputTip;
        // Types not listed here, such as -1, keep firstInputTip.
        switch (passcodeType) {
            case 0:
                tip = firstInputTip;
                break;
            case 1:
            case 2:
                tip = currentInputTip;
                break;
            case 3:
                tip = secondInputTip;
                break;
            case 5:
                tip = wrongInputTip;
                break;
            case 4:
                tip = unlockInputTip;
                break;
        }
        tv_input_tip.setText(tip);
    }

    @Override
    public void onClick(View v) {
        addChar((int) v.getTag());
    }

    /**
     * Also switches to unlock mode, so call it before setPasscodeType when another mode is wanted.
     */
    public PasscodeView setLocalPasscode(String passcode) {
        this.localPasscode = passcode;
        this.passcodeType = 4;
        return this;
    }

    public PasscodeView setListener(PasscodeViewListener callback) {
        this.listener = callback;
        return this;
    }

    public PasscodeView setPasscodeLength(int passcodeLength) {
        this.passcodeLength = passcodeLength;
        return this;
    }

    public PasscodeView setPasscodeType(int passcodeType) {
        this.passcodeType = passcodeType;
        return this;
    }

    /**
     * An overload taking a String, not an override of Object.equals. Calls below with a String
     * resolve here and compare with localPasscode.
     */
    public boolean equals(String str) {
        return this.localPasscode.equals(str);
    }

    private void next() {
        String psdStr = getPasscodeFromView();
        // Example: with length 4 and the dots "12", the length tip shows, the background turns red
        // and the tip shakes. The dots are kept so typing can go on.
        if (psdStr.length() != passcodeLength) {
            tv_input_tip.setText(wrongLengthTip);

            parentViews.setBackgroundColor(Color.parseColor("#E35138"));
            imgLockIcon.setImageResource(R.drawable.ic_lock_passcode);

            runTipTextAnimation();
            return;
        } else {
            onPasscodeInputed(passcodeType);
        }
    }

    /**
     * The entered digits are captured once at the start, so clearing the dots inside a case does
     * not change psdStr.
     */
    public void onPasscodeInputed(int type) {
        String psdStr = getPasscodeFromView();
        switch (type) {
            case 0:
                // The first entry is stored as localPasscode and the mode becomes confirm, so the
                // next OK compares the second entry with this one.
                clearChar();
                localPasscode = psdStr;
                this.passcodeType = 3;
                setTiptext();
                break;
            case 4:
                if (equals(psdStr)) {
                    runOkAnimation();
                } else {
                    runWrongAnimation();
                    // The forget link appears on the second wrong unlock. Because the check is
                    // ==2, later failures leave it visible.
                    counter++;
                    if (counter == 2) {
                        forgetPasscodeTv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                // Once the current passcode is verified it is dropped, and the view switches to
                // new mode, so the 0 to 3 sequence follows.
                if (equals(psdStr)) {
                    clearChar();
                    localPasscode = "";
                    this.passcodeType = 0;
                    setTiptext();
                } else {
                    this.passcodeType = 2;
                    runWrongAnimation();
                }
                break;
            case 3:
                if (equals(psdStr)) {
                    // On a mismatch the mode stays confirm and localPasscode still holds the first
                    // entry, so the user retries only the second entry.
                    listener.onConfirm(true, getPasscodeFromView());
                } else {
                    this.passcodeType = 3;
                    runWrongAnimation();
                }
                break;
            case 1: {
                clearChar();
                if (equals(psdStr)) {
                    runOkAnimation();
                } else {
                    this.passcodeType = 1;
                    runWrongAnimation();
                }
            }
            break;
        }
    }

    private void addChar(int number) {
        // Taps beyond passcodeLength are ignored, so the row never holds more dots than the
        // required length.
        if (layout_psd.getChildCount() >= passcodeLength) {
            return;
        }
        CircleView childView = new CircleView(getContext());
        // Each dot is 8dp square with 8dp side margins; at density 2.0 that is 16px.
        int size = dpToPx(8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size, 0, size, 0);
        childView.setLayoutParams(params);
        childView.setColor(Color.parseColor("#272727"));
        childView.setTag(number);
        layout_psd.addView(childView);
    }

    private int dpToPx(final float dp) {
        // applyDimension multiplies by the display density, and the cast truncates: 8dp at 1.5
        // gives 12px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void clearChar() {
        layout_psd.removeAllViews();
    }

    private void deleteChar() {
        int size = layout_psd.getChildCount();
        if (size > 0) {
            // Acts as backspace by removing the most recently added dot.
            layout_psd.removeViewAt(size - 1);
        }
    }

    public void runTipTextAnimation() {
        shakeAnimator(tv_input_tip).start();
    }

    public void runWrongAnimation() {
        cursor.setTranslationX(0l);
        cursor.setVisibility(View.VISIBLE);
        // The cursor slides from the left edge across the full width of the dot row in 600ms. Only
        // after that does the screen show the wrong tip, turn red and shake the dots for 500ms.
        cursor.animate().translationX(layout_psd.getWidth()).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cursor.setVisibility(View.INVISIBLE);
                tv_input_tip.setText(wrongInputTip);
                parentViews.setBackgroundColor(Color.parseColor("#E35138"));
                imgLockIcon.setImageResource(R.drawable.ic_lock_passcode);
                setPSDViewBackgroundResource(wrongStatusColor);

                Animator animator = shakeAnimator(layout_psd);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setPSDViewBackgroundResource(normalStatusColor);
                        if (secondInput && listener != null) {
                            listener.onFail();
                        }
                    }
                });

                animator.start();
                // The dots are removed as the shake starts, ready for the next attempt.
                clearChar();
            }
        }).start();

    }

    private Animator shakeAnimator(View view) {
        // The keyframes swing 25px each way, then 15 and 6, and end at 0, so the view settles back
        // where it started.
        float len = 25l;
        Animator animator = ObjectAnimator.ofFloat(view, "translationX", 0, len, -len, len, -len, 15f, -15f, 6f, -6f, 0);
        animator.setDuration(500);
        return animator;
    }

    private void setPSDViewBackgroundResource(int color) {
        final int size = layout_psd.getChildCount();
        // The cast relies on addChar being the only code that adds children, and each of them is a
        // CircleView.
        for (int i = 0; i < size; i++) {
            ((CircleView) layout_psd.getChildAt(i)).setColor(color);
        }
    }

    public void runOkAnimation() {
        // There is no animation here: the entered digits go straight to the listener, which must
        // already be set.
        listener.onSuccess(getPasscodeFromView());
    }

    public interface PasscodeViewListener {
        public void onSuccess(String number);

        public void onFail();

        public void onForgetPass();

        public void onConfirm(boolean correct, String number);
    }

    private String getPasscodeFromView() {
        StringBuilder psd = new StringBuilder();
        final int size = layout_psd.getChildCount();
        for (int i = 0; i < size; i++) {
            // Example: dots tagged 1, 0, 2, 5 give "1025".
            psd.append((int) layout_psd.getChildAt(i).getTag());
        }
        return psd.toString();
    }
}
