/*
 * Binds one stored authenticator token to a list row and keeps that row current while it is on
 * screen. The bind method fills the code, issuer, icon and progress views and attaches click
 * handlers that call back into a TokenActionListener. It reads display choices from SharedPrefUtil
 * and the per-secret hidden flag from DBHelper. Each bind replaces the row's Ticker, which calls
 * updateProgress every 100 ms so the code text and the progress views follow the token. Icon loads
 * that fail record the token id in a set shared across rows, and later binds of that token go
 * straight to a letter icon.
 */
package twofactor.authentication.password.manager.authenticationapp.Adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.TreeSet;

import twofactor.authentication.password.manager.authenticationapp.AddSetupKeyActivity;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.OnItemClickListner.DoubleClickListener;
import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.SharedPrefUtil;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenType;
import twofactor.authentication.password.manager.authenticationapp.ui.ProgressTextView;
import twofactor.authentication.password.manager.authenticationapp.ui.RoundedHorizontalProgressBar;
import twofactor.authentication.password.manager.authenticationapp.util.color.ColorIcon;
import twofactor.authentication.password.manager.authenticationapp.util.icon.AppIconRequestHandler;

public class TokenViewHolder extends RecyclerView.ViewHolder {

    private final RoundedHorizontalProgressBar lineProgress;
    private final CircularProgressIndicator circular_progress;
    private final ViewGroup mRoot;
    private final TextView mCode;
    private final TextView mIssuer;
    private final TextView mLabel;
    private final TextView mTvIcon;
    private final ImageView imgReferesh;
    private final ImageView imgCopy;
    private final ImageView mIvIcon;
    ImageView imgHideShow;
    ImageView imgQr;
    ImageView imgDelete;
    RelativeLayout mcvClick;
    LinearLayout llIcon;
    LinearLayout llTokenOption;
    ProgressTextView mCode1;
    /**
     * The token from the latest bind, read on every tick by updateProgress; it is null until the
     * first bind.
     */
    private Token mToken;
    /**
     * At most one live ticker per holder, because each bind stops the previous one before storing
     * a new one.
     */
    private Ticker mTicker;

    /**
     * Looks up each child view once, so bind and the ticker reuse the same references when the row
     * is recycled.
     */
    public TokenViewHolder(View view) {
        super(view);
        mRoot = (ViewGroup) view;
        mCode = view.findViewById(R.id.code);
        mCode1 = view.findViewById(R.id.code1);
        lineProgress = view.findViewById(R.id.circleView);
        circular_progress = view.findViewById(R.id.circular_progress);
        mLabel = view.findViewById(R.id.label);
        mIssuer = view.findViewById(R.id.issuer);
        imgReferesh = view.findViewById(R.id.imgReferesh);
        imgCopy = view.findViewById(R.id.imgCopy);
        imgDelete = view.findViewById(R.id.imgDelete);
        imgHideShow = view.findViewById(R.id.imgHideShow);
        imgQr = view.findViewById(R.id.imgQr);
        mIvIcon = view.findViewById(R.id.app_icon);
        mTvIcon = view.findViewById(R.id.tv_icon);
        mcvClick = view.findViewById(R.id.token_content);
        llIcon = view.findViewById(R.id.llIcon);
        llTokenOption = view.findViewById(R.id.llTokenOption);
    }

    /**
     * The set is owned by the caller and shared by every row: it holds ids of tokens whose icon
     * failed to load. The cursor is not read here.
     */
    public void bind(Token token, final TokenActionListener tokenActionListener, Picasso picasso,
                     final TreeSet<Long> set, Cursor cursor) {
        final Context context = imgDelete.getContext();
        final SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
        // New helper instances per bind; the click handlers and the ticker created below capture
        // these same instances.
        final DBHelper dbHelper = new DBHelper(context);
        mToken = token;
        // A token the model marks hidden is drawn at half opacity. This is separate from the
        // per-secret hidden flag in DBHelper that masks the code text.
        if (token.isHidden()) {
            mRoot.setAlpha(0.5f);
        } else {
            mRoot.setAlpha(1.0f);
        }
        // Timer style 0 shows only the ProgressTextView, 1 shows the plain code with the circular
        // indicator, and 2 shows the plain code with the line bar. Any other value leaves the
        // visibilities from the previous bind.
        if (sharedPrefUtil.getTimerStyle() == 0) {
            mCode1.setVisibility(View.VISIBLE);
            mCode.setVisibility(View.GONE);
            lineProgress.setVisibility(View.GONE);
            circular_progress.setVisibility(View.GONE);
        } else if (sharedPrefUtil.getTimerStyle() == 1) {
            mCode.setVisibility(View.VISIBLE);
            circular_progress.setVisibility(View.VISIBLE);
            lineProgress.setVisibility(View.GONE);
            mCode1.setVisibility(View.GONE);
        } else if (sharedPrefUtil.getTimerStyle() == 2) {
            mCode.setVisibility(View.VISIBLE);
            lineProgress.setVisibility(View.VISIBLE);
            circular_progress.setVisibility(View.GONE);
            mCode1.setVisibility(View.GONE);
        }
        // Token space 0 shows the code as is, 1 spaces every digit, and any other value groups it
        // in pairs; for example "123456" becomes "1 2 3 4 5 6" or "12 34 56".
        mCode.setText(dbHelper.isTokenHidden(token.getSecret()) ? "Hidden" : (sharedPrefUtil.getTokenSpace() == 0 ? token.getCode() : (sharedPrefUtil.getTokenSpace() == 1 ? addOneSpace(token.getCode()) : addTwoSpace(token.getCode()))));
        mCode1.setText(dbHelper.isTokenHidden(token.getSecret()) ? "Hidden" : (sharedPrefUtil.getTokenSpace() == 0 ? token.getCode() : (sharedPrefUtil.getTokenSpace() == 1 ? addOneSpace(token.getCode()) : addTwoSpace(token.getCode()))));
        mCode.setTextSize(sharedPrefUtil.getFontSize());
        mCode1.setTextSize(sharedPrefUtil.getFontSize());
        // The label text is filled in, but both branches below set the label view to GONE.
        if (!TextUtils.isEmpty(token.getLabel())) {
            mLabel.setText(" - " + token.getLabel());
        } else {
            mLabel.setText("");
        }
        lineProgress.setProgress(token.getProgress());
        // The circular indicator gets 1000 as its maximum, and the ProgressTextView gets a tenth
        // of the value, so a progress of 500 becomes 50f.
        circular_progress.setProgress(token.getProgress(), 1000);
        mCode1.setProgress(token.getProgress() * 0.1f);

        String primaryText;
        // The issuer is the main title when present; otherwise the label takes its place.
        if (TextUtils.isEmpty(token.getIssuer())) {
            primaryText = token.getLabel();
            mLabel.setVisibility(View.GONE);
        } else {
            primaryText = token.getIssuer();
            mLabel.setVisibility(View.GONE);
        }
        mIssuer.setText(primaryText);

        if (set.contains(token.getId())) {
            // Known to be missing; use text instead. A recycled row drops the image it showed and
            // its pending load, so neither comes back over the letter.
            picasso.cancelRequest(mIvIcon);
            mIvIcon.setImageDrawable(null);
            bindTextIcon(primaryText);
        } else {
            bindAppIcon(picasso, token, primaryText, set);
        }

        // The thumbnail setting hides or shows the whole icon area, whether it holds the image or
        // the letter.
        llIcon.setVisibility(sharedPrefUtil.getIsThumbnail() ? View.VISIBLE : View.GONE);

        // Only HOTP rows get a refresh action. Other types clear the listener so a recycled row
        // does not keep an earlier token's handler.
        if (token.getType() == TokenType.HOTP) {
            imgReferesh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tokenActionListener.onNewHOTPRequested(token);
                    showNewHOTP(dbHelper, sharedPrefUtil);
                    // Spins the tapped button one full turn backwards over half a second as
                    // feedback.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", 360f, 0f);
                    anim.setDuration(500);
                    anim.start();
                }
            });
        } else {
            imgReferesh.setOnClickListener(null);
        }

        // Single and double taps each pick one of five actions from their own preference: 1
        // toggles hiding, 2 opens AddSetupKeyActivity with the token under "edit_token", 3 copies,
        // 4 shares and 5 asks to delete. Other values do nothing.
        mcvClick.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                if (sharedPrefUtil.getDoubleTapMode() == 1) {
                    hideAndShow(dbHelper, token);
                } else if (sharedPrefUtil.getDoubleTapMode() == 2) {
                    Intent i = new Intent(context, AddSetupKeyActivity.class);
                    i.putExtra("edit_token", token);
                    context.startActivity(i);
                } else if (sharedPrefUtil.getDoubleTapMode() == 3) {
                    // The adapter position is read when the tap happens, not at bind time, so it
                    // follows later moves of the row.
                    tokenActionListener.copyToClipboard(token, getAdapterPosition());

                } else if (sharedPrefUtil.getDoubleTapMode() == 4) {
                    tokenActionListener.share(mRoot.getContext(), token, getAdapterPosition());

                } else if (sharedPrefUtil.getDoubleTapMode() == 5) {
                    tokenActionListener.confirmDelete(mRoot.getContext(), token, getAdapterPosition());
                }
            }

            @Override
            public void onSingleClick() {
                if (sharedPrefUtil.getSingleTapMode() == 1) {
                    hideAndShow(dbHelper, token);
                } else if (sharedPrefUtil.getSingleTapMode() == 2) {
                    Intent i = new Intent(context, AddSetupKeyActivity.class);
                    i.putExtra("edit_token", token);
                    context.startActivity(i);
                } else if (sharedPrefUtil.getSingleTapMode() == 3) {
                    tokenActionListener.copyToClipboard(token, getAdapterPosition());

                } else if (sharedPrefUtil.getSingleTapMode() == 4) {
                    tokenActionListener.share(mRoot.getContext(), token, getAdapterPosition());

                } else if (sharedPrefUtil.getSingleTapMode() == 5) {
                    tokenActionListener.confirmDelete(mRoot.getContext(), token, getAdapterPosition());
                }
            }
        });

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenActionListener.confirmDelete(mRoot.getContext(), token, getAdapterPosition());
            }
        });
        imgQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenActionListener.share(mRoot.getContext(), token, getAdapterPosition());
            }
        });
        // The icon shows the action that the stored hidden state leaves available.
        imgHideShow.setImageResource(dbHelper.isTokenHidden(token.getSecret()) ? R.drawable.eye_password_show_new : R.drawable.ic_hide_token);
        imgHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShow(dbHelper, token);
            }
        });
        imgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenActionListener.copyToClipboard(token, getAdapterPosition());
            }
        });

        // This block runs after the one above and sets the final visibilities. TOTP rows repeat
        // the timer-style choice, and all other types show the refresh button and the plain code
        // with no progress views.
        if (token.getType() == TokenType.TOTP) {
            imgReferesh.setVisibility(View.GONE);
            if (sharedPrefUtil.getTimerStyle() == 0) {
                mCode1.setVisibility(View.VISIBLE);
                mCode.setVisibility(View.GONE);
                lineProgress.setVisibility(View.GONE);
                circular_progress.setVisibility(View.GONE);
            } else if (sharedPrefUtil.getTimerStyle() == 1) {
                mCode.setVisibility(View.VISIBLE);
                circular_progress.setVisibility(View.VISIBLE);
                lineProgress.setVisibility(View.GONE);
                mCode1.setVisibility(View.GONE);
            } else if (sharedPrefUtil.getTimerStyle() == 2) {
                mCode.setVisibility(View.VISIBLE);
                lineProgress.setVisibility(View.VISIBLE);
                circular_progress.setVisibility(View.GONE);
                mCode1.setVisibility(View.GONE);
            }
        } else {
            imgReferesh.setVisibility(View.VISIBLE);
            mCode.setVisibility(View.VISIBLE);
            mCode1.setVisibility(View.GONE);
            lineProgress.setVisibility(View.GONE);
            circular_progress.setVisibility(View.GONE);
        }

        // Starts a new ticker that keeps this row's code and progress current, and stops the one
        // that an earlier bind of this row started.
        if (mTicker != null) {
            mTicker.stop();
        }
        mTicker = new Ticker(this, mRoot, dbHelper, sharedPrefUtil);
        mTicker.start();
    }

    /**
     * Inserts a space after the second and fourth characters. The string needs at least four
     * characters, or substring throws.
     */
    public String addTwoSpace(String str) {
        return str.substring(0, 2) + " " + str.substring(2, 4) + " " + str.substring(4);
    }

    /**
     * Puts a space between each of the first six characters and keeps the rest joined to the
     * sixth. The string needs at least five characters, or substring throws.
     */
    public String addOneSpace(String str) {
        return str.substring(0, 1) + " " + str.substring(1, 2) + " " + str.substring(2, 3) + " " + str.substring(3, 4) + " " + str.substring(4, 5) + " " + str.substring(5);
    }

    private void bindAppIcon(Picasso picasso, final Token token, final String primaryText,
                             final TreeSet<Long> set) {
        // The icon is keyed by the issuer, or by the label when the issuer is empty, and the URI
        // is built by AppIconRequestHandler.
        String uriString = AppIconRequestHandler.createUriString(
                !TextUtils.isEmpty(token.getIssuer()) ? token.getIssuer() : token.getLabel());
        // The letter icon is hidden before the load starts, so a recycled row does not show both.
        mTvIcon.setVisibility(View.GONE);
        picasso.load(uriString).into(mIvIcon, new Callback() {
            @Override
            public void onSuccess() {
                // A later successful load clears the recorded failure, so the next bind tries the
                // image again.
                set.remove(token.getId());
            }

            @Override
            public void onError() {
                // The recorded failure sends later binds of this token straight to the letter
                // icon. A null title is passed as "0" so ColorIcon still gets text.
                set.add(token.getId());
                bindTextIcon(primaryText == null ? "0" : primaryText);
            }
        });
    }

    /**
     * ColorIcon builds the letter icon from the title and applies it to the text icon view, which
     * is then made visible.
     */
    public void bindTextIcon(String primaryText) {
        ColorIcon generator = new ColorIcon(primaryText);
        generator.apply(mTvIcon);
        mTvIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every tick and after an HOTP refresh. It reads the token from the last bind and
     * rewrites the code from the current hidden flag and spacing setting.
     */
    public void updateProgress(DBHelper dbHelper, SharedPrefUtil sharedPrefUtil) {
        final Token token = mToken;

        if (token != null) {
            // A hidden secret is masked with six asterisks. Because this runs every 100 ms, the
            // mask set by hideAndShow stays on the row.
            mCode.setText(dbHelper.isTokenHidden(token.getSecret()) ? "******" : (sharedPrefUtil.getTokenSpace() == 0 ? token.getCode() : (sharedPrefUtil.getTokenSpace() == 1 ? addOneSpace(token.getCode()) : addTwoSpace(token.getCode()))));
            mCode1.setText(dbHelper.isTokenHidden(token.getSecret()) ? "******" : (sharedPrefUtil.getTokenSpace() == 0 ? token.getCode() : (sharedPrefUtil.getTokenSpace() == 1 ? addOneSpace(token.getCode()) : addTwoSpace(token.getCode()))));

            // Update progress bar.
            int remainingTime = mToken.getProgress();
            lineProgress.setProgress(remainingTime);
            circular_progress.setProgress(remainingTime, 1000);
            mCode1.setProgress(remainingTime * 0.1f);
            // The row is enabled while the progress is strictly between 0 and 950. Nothing here
            // disables it.
            if (remainingTime > 0 && remainingTime < 950) {
                mRoot.setEnabled(true);
            }

            // HOTP rows keep the refresh button and drop both progress views on each tick.
            if (mToken.getType() == TokenType.HOTP) {
                // Show refresh button for HOTP tokens.
                imgReferesh.setVisibility(View.VISIBLE);
                // Don't show progress bar for HOTP tokens.
                lineProgress.setVisibility(View.GONE);
                circular_progress.setVisibility(View.GONE);
            }
        }
    }

    private void showNewHOTP(DBHelper dbHelper, SharedPrefUtil sharedPrefUtil) {
        // The same text as each tick, so a hidden code stays masked and the spacing is kept.
        updateProgress(dbHelper, sharedPrefUtil);
    }

    /**
     * Toggles the hidden flag that DBHelper keeps per secret, so every token sharing that secret
     * is affected. The text and the eye icon are updated at once, without waiting for the next
     * tick.
     */
    public void hideAndShow(DBHelper dbHelper, Token token) {
        if (!dbHelper.isTokenHidden(token.getSecret())) {
            // Stores the secret with the value "1" to mark it hidden. Unhiding removes the entry
            // rather than writing another value.
            dbHelper.insertAuthData(token.getSecret(), "1");
            mCode.setText("******");
            mCode1.setText("******");
            imgHideShow.setImageResource(R.drawable.eye_password_show_new);
        } else {
            dbHelper.removeHidden(token.getSecret());
            mCode.setText(token.getCode());
            mCode1.setText(token.getCode());
            imgHideShow.setImageResource(R.drawable.ic_hide_token);
        }
    }

    /**
     * Handler that calls updateProgress every 100 ms on the looper of the thread that created it.
     * It holds the view and the holder weakly, so once the row is collected the loop stops
     * rescheduling.
     */
    private static class Ticker extends Handler {
        /**
         * Both references are weak, so a pending message does not keep the row or its holder from
         * being collected.
         */
        private final WeakReference<View> mReference;
        private final WeakReference<TokenViewHolder> mHolder;
        DBHelper dbHelper;
        SharedPrefUtil sharedPrefUtil;

        /**
         * Keeps the helpers from bind, so every tick reads the same DBHelper and SharedPrefUtil
         * instances.
         */
        public Ticker(TokenViewHolder holder, View view, DBHelper mdbHelper, SharedPrefUtil msharedPrefUtil) {
            mReference = new WeakReference<>(view);
            mHolder = new WeakReference<>(holder);
            dbHelper = mdbHelper;
            sharedPrefUtil = msharedPrefUtil;
        }

        @Override
        public void handleMessage(Message msg) {
            TokenViewHolder holder = mHolder.get();
            // Reschedules only while both the view and the holder are still reachable; once either
            // is gone, the loop stops.
            if (mReference.get() != null && holder != null) {
                holder.updateProgress(dbHelper, sharedPrefUtil);
                start();
            }
        }

        /**
         * Removes any pending tick before posting the next one, so repeated starts still leave a
         * single message queued.
         */
        public void start() {
            stop();
            sendEmptyMessageDelayed(0, 100L);
        }

        /**
         * Drops the queued tick. A tick already running can still post the next one through start.
         */
        public void stop() {
            removeMessages(0);
        }
    }
}
