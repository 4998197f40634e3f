/*
 * Rotates full-screen ads between in-house interstitials described by a JSON config and an ordered
 * list of ad networks (Google Mobile Ads, Yandex, AppLovin and myTarget, selected by type 1 to 4).
 * addNetwork builds the network list, and applyConfig and setDelay set up the in-house entries and
 * the pause between ads; the host then polls canShow() and calls show(Activity). Closing an ad
 * calls startDelay, whose timer calls advance, which alternates between in-house and network mode
 * when both exist and then calls loadNext. A failed network load moves candidateIndex to the next
 * network and loads again in the same mode. Load, failure and close events go to the
 * InterstitialListener, with -1 as the type for in-house interstitials.
 */
package com.network.ads;

import common.AdHelper;
import common.TransitionRes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialAdController implements AdDelayTimer.TimerListener, InterstitialReceiver.CloseListener {
    private InterstitialListener listener = null;
    private com.google.android.gms.ads.interstitial.InterstitialAd fullscreenAd = null;
    private InterstitialAd yandexAd = null;
    private AppLovinInterstitialAdDialog applovinDialog = null;
    private AppLovinAd applovinAd = null;
    private com.my.target.ads.InterstitialAd myTargetAd = null;
    /**
     * Networks are kept in the order addNetwork added them, and each entry's loaded flag is the
     * readiness that canShow() checks.
     */
    private ArrayList<AdCandidate> candidates = new ArrayList<>();
    private Context context = null;
    private String adUnitId = "";
    /**
     * In-house interstitials are used only while both enabled and active are true; otherwise the
     * network at candidateIndex is used.
     */
    private boolean enabled = false;
    private JSONArray interstitials = null;
    /**
     * Seconds to wait after a close before moving to the next ad; with 0, advance runs at once and
     * no timer is created.
     */
    private int delay = 0;
    private boolean loop = false;
    private AdDelayTimer timer = null;
    private boolean active = false;
    /**
     * Position in the interstitials array, where -1 means not started yet; show() and advance()
     * move it to 0 before it is used.
     */
    private int index = -1;
    /**
     * After a failure this can run one past the last network; currentType() wraps it back to 0
     * before it is read.
     */
    private int candidateIndex = 0;
    /**
     * Flag returned by canShow(); startDelay clears it while the timer runs, and load callbacks or
     * the in-house reload post set it again.
     */
    private boolean canShow = true;
    private boolean keepScreenOn = false;


    public InterstitialAdController(Context context) {
        this.context = context;
        this.candidateIndex = 0;
        // Close events from the in-house Interstitial screen reach onClose through this
        // registration.
        InterstitialReceiver.setListener(this);
    }

    /**
     * With loop off, finishing the in-house list switches in-house mode off and drops the array,
     * so later rotations use only networks; with loop on, or with index still -1, nothing changes.
     */
    private void resetPlayback() {
        if (!loop && index != -1) {
            enabled = false;
            active = false;
            index = -1;
            interstitials = null;
        }
    }

    // Switches between the configured interstitials and the ad networks, then loads the next one.
    private void advance(boolean recurse) {
        // This sets canShow to true only when a delay is configured; with a delay of 0 it stays
        // false until a load callback or the in-house reload post sets it.
        canShow = delay > 0;

        int size = 0;
        // Timer steps and canShow() pass true, which flips between in-house and network mode when
        // networks exist; load failures pass false, so the mode stays and only the network
        // changes.
        if (recurse && enabled) {
            if (candidates.size() > 0) {
                active = !active;
            }
        }

        if (!active)
            loadNext();
        else {
            if (interstitials != null)
                size = interstitials.length();

            // With several entries each recursive step moves to the next one, so with size 3 and
            // index 2 the index goes to 3 and then wraps to 0, and without loop the list is
            // switched off; a list of 0 or 1 entries goes straight to resetPlayback.
            if (size > 1) {
                if (recurse)
                    index++;

                if (index >= size) {
                    index = 0;
                    resetPlayback();
                }
            }
            else
                resetPlayback();

            // With loop on and index still -1 nothing loads here; after resetPlayback has turned
            // in-house mode off, this loadNext takes the network path.
            if (!loop || index != -1)
                loadNext();
        }
    }

    /**
     * Returns the loaded flag of the network at candidateIndex, or false when there are no
     * networks.
     */
    private boolean isCandidateReady() {
        boolean ready = false;
        AdCandidate candidate;

        if (candidates.size() == 0)
            return ready;

        candidate = candidates.get(candidateIndex);

        if (candidate.isLoaded())
            ready = true;

        return ready;
    }

    /**
     * Returns -1 when no networks were added, which matches none of the type branches in show(),
     * canShow() or loadNext().
     */
    private int currentType() {
        int type = -1;
        int size = candidates.size();

        if (size == 0)
            return type;

        // size now holds the last valid index, so with 3 networks and candidateIndex 3 after a
        // failure the index wraps to 0.
        size--;

        // Wraps back to the first network once the index runs past the end.
        if (candidateIndex > size)
            candidateIndex = 0;

        AdCandidate candidate = candidates.get(candidateIndex);

        return candidate.getType();
    }

    /**
     * Any running timer is cancelled first so only one countdown calls back; canShow stays false
     * until onTimerFinish calls advance(true), and with no delay that step happens at once.
     */
    private void startDelay() {
        if (delay > 0) {
            if (timer != null)
                timer.cancel();

            canShow = false;
            timer = new AdDelayTimer(delay, 1);
            timer.setListener(this);
            timer.start();
        } else {
            advance(true);
        }
    }

    /**
     * A 0 argument is ignored, so once a delay is set this method cannot turn it off.
     */
    public void setDelay(int delay) {
        if (delay == 0)
            return;

        this.delay = delay;

        if (enabled) {
            int size = candidates.size();

            // Clearing active means the first advance(true) after the delay flips it back on and
            // steps the in-house list from -1 to index 0.
            if (size > 0)
                active = false;

            index = -1;
        }

        startDelay();
    }

    /**
     * In in-house mode this opens the Interstitial activity with the current JSON entry and the
     * keep-screen-on flag; otherwise it shows whatever the current network has loaded.
     */
    public void show(Activity activity) {
        if (enabled && active) {
            try {
                // An index of -1 means playback has not started, so the first entry is shown.
                if (index == -1)
                    index++;

                activity.startActivity(new Intent(activity, Interstitial.class).
                                            putExtra("interstitial", interstitials.getJSONObject(index).toString()).
                                                putExtra("screenOn", keepScreenOn));

                activity.overridePendingTransition(TransitionRes.animation, TransitionRes.animation);
            }
            catch (Exception ex) {
                // Nothing could be shown, so this counts as closed and the rotation goes on.
                onClose(true);
            }

            return;
        }

        int type = currentType();

        // The type 1 ad object exists only between a successful load and its dismissal, which is
        // why it is checked for null.
        if (type == 1 && fullscreenAd != null) {
            fullscreenAd.show(activity);
        }
        else if (type == 2) {
            yandexAd.show();
        }
        else if (type == 3) {
            applovinDialog.showAndRender(applovinAd);
        }
        else if (type == 4) {
            myTargetAd.show();
        }
    }

    /**
     * When the delay ends, the rotation moves to the next mode or entry and starts its load.
     */
    @Override
    public void onTimerFinish() {
        advance(true);
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {}

    /**
     * Called for the in-house screen and from show()'s catch, this reports type -1; with reloadAds
     * false it does nothing.
     */
    @Override
    public void onClose(boolean reloadAds) {
        if (reloadAds) {
            startDelay();

            if (listener != null)
                listener.onAdClosed(-1);
        }
    }

    /**
     * Clearing candidates makes the size checks in the Google and AppLovin load callbacks return
     * early if those callbacks arrive later, while the other networks have their listeners
     * detached instead.
     */
    public void release() {
        if (timer != null)
            timer.cancel();

        candidates.clear();
        InterstitialReceiver.setListener(null);
        listener = null;

        if (fullscreenAd != null) {
            fullscreenAd.setFullScreenContentCallback(null);
            fullscreenAd = null;
        }
        if (yandexAd != null) {
            yandexAd.setInterstitialAdEventListener(null);
            yandexAd = null;
        }
        if (applovinDialog != null) {
            applovinDialog.setAdLoadListener(null);
            applovinDialog.setAdDisplayListener(null);
            applovinDialog = null;
        }
        if (applovinAd != null) {
            applovinAd = null;
        }
        if (myTargetAd != null) {
            myTargetAd.setListener(null);
            myTargetAd.destroy();
            myTargetAd = null;
        }
    }

    /**
     * Besides answering, this pushes the rotation forward when the current network exists but has
     * nothing loaded.
     */
    public boolean canShow() {
        if (!canShow)
            return false;

        boolean ready = false;
        boolean networkSet = false;
        // currentType() runs before isCandidateReady() so candidateIndex is already wrapped into
        // range for the get there.
        int type = currentType();
        boolean candidateReady = isCandidateReady();

        // In in-house mode the answer depends only on the canShow flag, which is set after the
        // reload post.
        if (enabled && active)
            return true;

        if (type == 1 && fullscreenAd != null) {
            networkSet = true;
            ready = candidateReady;
        } else if (type == 2 && yandexAd != null) {
            networkSet = true;
            ready = candidateReady;
        }
        else if (type == 3 && applovinDialog != null) {
            networkSet = true;
            ready = candidateReady;
        }
        else if (type == 4 && myTargetAd != null) {
            networkSet = true;
            ready = candidateReady;
        }

        // A network that exists but has no loaded ad triggers advance(true), which can flip to
        // in-house mode or start a reload, while this call still returns false.
        if (networkSet && !candidateReady)
            advance(true);

        return ready;
    }

    /**
     * In in-house mode nothing is fetched, and after AdHelper.reloadDelaySeconds the ad is marked
     * showable and reported as type -1.
     */
    public void loadNext() {
        if (enabled && active) {
            // A Handler built with no arguments uses the calling thread's Looper, so this path
            // needs a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canShow = true;
                    if (listener != null)
                        listener.onAdLoaded(-1);
                }
            }, AdHelper.reloadDelaySeconds * 1000);

            return;
        }

        int type = currentType();

        if (type == 1) {
            // Each call loads a new Google interstitial, because the shown one is dropped in its
            // dismiss callback.
            com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();

            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adUnitId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    // After release() the candidates are gone and a late callback does nothing.
                    if (candidates.size() == 0)
                        return;
                    candidates.get(candidateIndex).setLoaded(false);
                    // Moving candidateIndex and calling advance(false) retries with the next
                    // network in the same mode; currentType() wraps the index if it passes the
                    // end.
                    candidateIndex++;
                    fullscreenAd = null;
                    advance(false);

                    // type is the value captured when this load began, so the report names the
                    // failing network even though candidateIndex has already moved.
                    if (listener != null)
                        listener.onAdFailed(type, AdHelper.errorMessage(error.getCode()));
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    if (candidates.size() == 0)
                        return;
                    canShow = true;
                    candidates.get(candidateIndex).setLoaded(true);

                    if (listener != null)
                        listener.onAdLoaded(type);

                    fullscreenAd = ad;
                    fullscreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Dismissal clears the flag and starts the delay, so the next ad only
                            // comes after the timer ends.
                            candidates.get(candidateIndex).setLoaded(false);
                            fullscreenAd = null;
                            startDelay();

                            if (listener != null)
                                listener.onAdClosed(type);
                        }
                    });
                }
            });
        }
        else if (type == 2)
            yandexAd.loadAd(new AdRequest.Builder().build());
        else if (type == 3) {
            // The AppLovin ad arrives through this listener and is kept in applovinAd for
            // showAndRender, while the dialog created in addNetwork only displays it.
            AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    if (candidates.size() == 0)
                        return;
                    canShow = true;
                    applovinAd = appLovinAd;
                    candidates.get(candidateIndex).setLoaded(true);

                    if (listener != null)
                        listener.onAdLoaded(type);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    if (candidates.size() == 0)
                        return;
                    candidates.get(candidateIndex).setLoaded(false);
                    candidateIndex++;
                    advance(false);

                    if (listener != null)
                        listener.onAdFailed(type, AdHelper.errorMessage(errorCode));
                }
            });
        }
        else if (type == 4) {
            // The result arrives through the listener set in addNetwork, as it does for type 2.
            myTargetAd.load();
        }
    }

    public void register() {
        // This repeats the constructor's registration, for example after release() cleared it.
        InterstitialReceiver.setListener(this);
    }

    public void enableKeepScreenOn() {
        keepScreenOn = true;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Each call appends one candidate, so the order of calls is the order in which networks are
     * tried; types 1 and 2 read a String from args[0], type 4 reads an Integer, and type 3 reads
     * nothing.
     */
    public void addNetwork(int type, Object... args) {
        candidates.add(new AdCandidate(type, false));

        if (type == 1) {
            MobileAds.initialize(context);
            // Type 1 keeps only the unit id, and a new InterstitialAd is loaded on each loadNext().
            adUnitId = (String)args[0];
        }
        else if (type == 2) {
            MobileAds.initialize(context);
            yandexAd = new InterstitialAd(context);
            yandexAd.setAdUnitId((String)args[0]);

            // The Yandex callbacks are set once here and serve every later loadAd call made by
            // loadNext.
            yandexAd.setInterstitialAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdLoaded() {
                    canShow = true;
                    candidates.get(candidateIndex).setLoaded(true);

                    if (listener != null)
                        listener.onAdLoaded(type);
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    // A failure follows the same pattern as type 1: the next network is tried in
                    // the same mode.
                    candidates.get(candidateIndex).setLoaded(false);
                    candidateIndex++;
                    advance(false);

                    if (listener != null)
                        listener.onAdFailed(type, AdHelper.errorMessage(adRequestError.getCode()));
                }

                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    candidates.get(candidateIndex).setLoaded(false);
                    startDelay();

                    if (listener != null)
                        listener.onAdClosed(type);
                }

                @Override
                public void onLeftApplication() {
                }

                @Override
                public void onReturnedToApplication() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onImpression(ImpressionData impressionData) {
                }
            });
        }
        else if (type == 3) {
            // Only the display side is set up here, and load results come through the listener
            // that loadNext passes on each call.
            applovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);

            applovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {}

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    candidates.get(candidateIndex).setLoaded(false);
                    startDelay();

                    if (listener != null)
                        listener.onAdClosed(type);
                }
            });
        }
        else if (type == 4) {
            // The myTarget object is created once and reloaded in place by loadNext, with its
            // results arriving in the listener below.
            myTargetAd = new com.my.target.ads.InterstitialAd((Integer)args[0], context);

            myTargetAd.setListener(new com.my.target.ads.InterstitialAd.InterstitialAdListener() {
                @Override
                public void onLoad(com.my.target.ads.InterstitialAd interstitialAd) {
                    canShow = true;
                    candidates.get(candidateIndex).setLoaded(true);

                    if (listener != null)
                        listener.onAdLoaded(type);
                }

                @Override
                public void onNoAd(String reason, com.my.target.ads.InterstitialAd interstitialAd) {
                    candidates.get(candidateIndex).setLoaded(false);
                    candidateIndex++;
                    advance(false);

                    if (listener != null)
                        listener.onAdFailed(type, reason);
                }

                @Override
                public void onClick(com.my.target.ads.InterstitialAd interstitialAd) {
                }

                @Override
                public void onDisplay(com.my.target.ads.InterstitialAd interstitialAd) {
                }

                @Override
                public void onDismiss(com.my.target.ads.InterstitialAd interstitialAd) {
                    candidates.get(candidateIndex).setLoaded(false);
                    startDelay();

                    if (listener != null)
                        listener.onAdClosed(type);
                }

                @Override
                public void onVideoCompleted(com.my.target.ads.InterstitialAd interstitialAd) {
                }

                @Override
                public void onLeaveApplication(com.my.target.ads.InterstitialAd interstitialAd) {
                }
            });
        }
    }

    /**
     * Nothing changes when config is null; the branches read delay and candidates, so the mode
     * this starts in depends on whether setDelay and addNetwork ran first.
     */
    public void applyConfig(boolean enabled, JSONObject config) {
        if (config != null) {
            try {
                // With no delay, in-house mode starts at once at the first entry.
                if (delay == 0) {
                    active = true;
                    index = 0;
                }
                else if (candidates.size() == 0) {
                    active = true;
                    index = -1;
                }

                // enabled is set before the keys are read, so a parse error in interstitials or
                // loop leaves it set while the earlier array and loop values remain.
                this.enabled = enabled;

                if (config.has("interstitials"))
                    interstitials = config.getJSONArray("interstitials");

                if (config.has("loop"))
                    loop = config.getBoolean("loop");
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * The type argument is the network number from 1 to 4, or -1 for in-house interstitials;
     * onAdFailed is only called for networks.
     */
    public interface InterstitialListener {
        void onAdLoaded(int type);
        void onAdFailed(int type, String error);
        void onAdClosed(int type);
    }
}
