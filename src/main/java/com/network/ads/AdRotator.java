/*
 * Keeps one banner area cycling between SDK banner slots and custom banners described in JSON.
 * loadAd registers one slot per call, by type (1 AdView, 2 BannerAdView, 3 AppLovinAdView, 4
 * MyTargetView), and attaches that view. configure stores the custom-banner list and rotation
 * settings. showNext then puts the current item on screen: it either requests a network banner or
 * builds a custom banner after a delay. SDK callbacks mark the current slot loaded or failed; on
 * failure they move slotIndex on and restart the refresh timer, and onTimerFinish flips the mode
 * and advances bannerIndex before calling showNext again. slotIndex, bannerIndex, bannerShown and
 * the container's height and background are shared by all these paths, and pause and resume pass
 * lifecycle calls to the timer and, for types 1 and 3, to the current view.
 */
package com.network.ads;

import common.AdHelper;
import common.Colors;
import common.Dimens;
import common.Drawables;

import com.network.ads.AdCandidate.TargetType;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.my.target.ads.MyTargetView;
import com.squareup.picasso.Picasso;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.instream.MobileInstreamAds;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Switches the container between network banners (adSlots) and custom banners from JSON.
 * AdDelayTimer drives each switch through onTimerFinish.
 */
public class AdRotator implements AdDelayTimer.TimerListener {
    /**
     * Must be an Activity for custom-banner clicks to open anything, since the click handler casts
     * it; a failed cast is swallowed there.
     */
    private Context context;
    private LinearLayout container;
    private AdListener listener = null;
    /**
     * slotIndex points into adSlots and can sit one past the end after a failure callback until
     * currentAdType wraps it to 0. containerHeight is the layout height read at construction; the
     * network path of showNext restores it after a custom banner has shrunk the container.
     */
    private int slotIndex, containerHeight;
    private AdView adView = null;
    private BannerAdView yandexBanner = null;
    private AppLovinAdView appLovinBanner = null;
    private MyTargetView myTargetBanner = null;
    /**
     * One entry per loadAd call, in call order; its type picks the SDK view that showNext loads,
     * and callbacks update the entry at slotIndex.
     */
    private ArrayList<AdCandidate> adSlots = new ArrayList<>();
    /**
     * Custom banners are shown only while this is true, because showNext checks it before the
     * bannerShown branch; onTimerFinish also flips modes only when it is set.
     */
    private boolean rotationEnabled = false;
    private JSONArray banners = null;
    /**
     * Passed as the first argument to AdDelayTimer; the JSON key "refresh" in configure replaces
     * this default of 30.
     */
    private int refreshInterval = 30;
    private boolean loop = false;
    private AdDelayTimer refreshTimer = null;
    /**
     * True while custom-banner mode is current; configure sets it and onTimerFinish toggles it.
     */
    private boolean bannerShown = false;
    /**
     * Position in banners of the custom banner to build; -1 means none, and then onTimerFinish
     * does not call showNext.
     */
    private int bannerIndex = -1;

    /**
     * The container must already have layout params, since its height is read here;
     * getLayoutParams returns null otherwise and the read throws NullPointerException.
     */
    public AdRotator(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;

        slotIndex = 0;
        containerHeight = container.getLayoutParams().height;
    }

    /**
     * type is the slot's adType for network banners and -1 for a custom banner; onAdFailed carries
     * the text AdHelper.errorMessage made from the SDK error code.
     */
    public interface AdListener {
        void onAdLoaded(int type);
        void onAdFailed(int type, String error);
    }

    /**
     * Keeps at most length characters: a 60-character title with length 48 keeps its first 48, and
     * shorter text comes back unchanged.
     */
    private String truncate(String text, int length) {
        if(text.length() > length) text = text.substring(0, length);
        return text;
    }

    /**
     * With loop on, nothing changes and the banner list starts again. Otherwise custom banners are
     * dropped and bannerIndex -1 tells onTimerFinish to stop.
     */
    private void resetState() {
        if(loop) return;

        // Clearing rotationEnabled also stops showNext from restarting the refresh timer, so the
        // cycle ends here.
        rotationEnabled = false;
        bannerShown = false;
        bannerIndex = -1;
        banners = null;
    }

    /**
     * Leaves the container with exactly this one child; with a null container nothing happens.
     */
    private void showView(View view) {
        if(container == null) return;

        // Android throws IllegalStateException when adding a view that already has a parent, so
        // the view is first taken out of wherever it sits, this container included.
        detachView(view);

        container.removeAllViews();
        container.addView(view);
    }

    /**
     * View.generateViewId gives IDs that do not clash with resource IDs, so the RelativeLayout
     * rules in showNext can refer to sibling views.
     */
    private int generateId() {
        return View.generateViewId();
    }

    private void detachView(View view) {
        if(view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * Returns -1 when no slot exists, so every type check in the callers fails and nothing is
     * shown, loaded, paused or resumed.
     */
    private int currentAdType() {
        int lastSlot = adSlots.size() - 1;

        if(lastSlot == -1) return -1;
        // Wraps slotIndex as a side effect: with two slots, a failure on slot 1 leaves slotIndex
        // at 2, which becomes 0 here, so slot 0 is tried next.
        if(slotIndex > lastSlot) slotIndex = 0;

        return adSlots.get(slotIndex).getType();
    }

    private void restartRefreshTimer() {
        if(refreshTimer != null) refreshTimer.cancel();

        // A fresh timer each time, with the old one cancelled, so two timers never fire onTimerFinish.
        refreshTimer = new AdDelayTimer(refreshInterval, 1L);
        refreshTimer.setListener(this);
        refreshTimer.start();
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Registers a slot as not loaded and puts its SDK view in the container at once, but sends no
     * ad request; showNext sends it when this slot becomes current. param[0] must be a String ad
     * unit ID for types 1 and 2 and an Integer slot ID for type 4, and type 3 ignores it. A wrong
     * type throws ClassCastException and an empty param throws ArrayIndexOutOfBoundsException,
     * both out of this method.
     */
    public void loadAd(final int adType, Object... param) {
        // The slot is added before the type checks, so an unknown type still gets a slot, for
        // which showNext finds no matching branch.
        adSlots.add(new AdCandidate(adType, false));

        if(adType == 1) {
            // Инициализируем SDK
            MobileAds.initialize(context);
            // Передаем контекст и ID баннера
            adView = new AdView(context);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId((String) param[0]);
            // Добавляем баннер в контейнер
            showView(adView);
            // Добавляем слушатель событий
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {}

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // The callbacks act on whichever slot slotIndex points to when they fire,
                    // which is the slot showNext last loaded. On failure slotIndex moves on and
                    // the timer restarts, so the next onTimerFinish tries the following slot.
                    super.onAdFailedToLoad(error);

                    // Пометить слот как незаполненный
                    adSlots.get(slotIndex).setLoaded(false);
                    // Перейти на следующий слот
                    slotIndex++;
                    // Запустить таймер перезагрузки слотов
                    restartRefreshTimer();
                    // Показать ошибку
                    if(listener != null) listener.onAdFailed(adType, AdHelper.errorMessage(error.getCode()));
                }

                @Override
                public void onAdLoaded() {
                    // Success only marks the slot and reports it; the timer is not restarted here,
                    // so any later switch depends on a timer that showNext or an earlier failure
                    // started.
                    super.onAdLoaded();

                    // Пометить слот как заполненный
                    adSlots.get(slotIndex).setLoaded(true);
                    // Сообщить о загрузке
                    if(listener != null) listener.onAdLoaded(adType);
                }

                @Override
                public void onAdOpened() {}
            });

        } else if(adType == 2) {
            // Инициализируем SDK
            MobileAds.initialize(context);
            // Включаем предзагрузку групп instream-рекламы
            MobileInstreamAds.setAdGroupPreloading(true);
            // Передаем контекст и ID баннера
            yandexBanner = new BannerAdView(context);
            yandexBanner.setAdUnitId((String) param[0]);
            yandexBanner.setAdSize(AdSize.stickySize(context, -1));
            // Добавляем баннер в контейнер
            showView(yandexBanner);
            // Добавляем слушатель событий
            yandexBanner.setBannerAdEventListener(new BannerAdEventListener() {
                // Same slot bookkeeping as the type 1 handlers: success marks the current slot,
                // failure advances slotIndex and restarts the timer.
                @Override
                public void onAdLoaded() {
                    // Пометить слот как заполненный
                    adSlots.get(slotIndex).setLoaded(true);
                    // Сообщить о загрузке
                    if(listener != null) listener.onAdLoaded(adType);
                }

                @Override
                public void onAdFailedToLoad(AdRequestError error) {
                    // Пометить слот как незаполненный
                    adSlots.get(slotIndex).setLoaded(false);
                    // Перейти на следующий слот
                    slotIndex++;
                    // Запустить таймер перезагрузки слотов
                    restartRefreshTimer();
                    // Показать ошибку
                    if(listener != null) listener.onAdFailed(adType, AdHelper.errorMessage(error.getCode()));
                }

                @Override
                public void onAdClicked() {}
                @Override
                public void onLeftApplication() {}
                @Override
                public void onReturnedToApplication() {}

                @Override
                public void onImpression(ImpressionData impressionData) {}
            });

        } else if(adType == 3) {
            // Инициализируем SDK
            AppLovinSdk.initializeSdk(context);
            // Добавляем баннер в контейнер
            appLovinBanner = new AppLovinAdView(AppLovinAdSize.BANNER, context);
            showView(appLovinBanner);
            // Добавляем слушатель событий
            appLovinBanner.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    // Пометить слот как заполненный
                    adSlots.get(slotIndex).setLoaded(true);
                    // Сообщить о загрузке
                    if(listener != null) listener.onAdLoaded(adType);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // Пометить слот как незаполненный
                    adSlots.get(slotIndex).setLoaded(false);
                    // Перейти на следующий слот
                    slotIndex++;
                    // Запустить таймер перезагрузки слотов
                    restartRefreshTimer();
                    // Показать ошибку
                    if(listener != null) listener.onAdFailed(adType, AdHelper.errorMessage(errorCode));
                }
            });

        } else if(adType == 4) {
            // Передаем контекст и ID баннера
            myTargetBanner = new MyTargetView(context);
            // Cast to Integer because this view takes a numeric slot ID, unlike the String unit
            // IDs of types 1 and 2.
            myTargetBanner.setSlotId((Integer) param[0]);
            myTargetBanner.setAdSize(MyTargetView.AdSize.getAdSizeForCurrentOrientation(context));
            // Добавляем баннер в контейнер
            showView(myTargetBanner);
            // Добавляем слушатель событий
            myTargetBanner.setListener(new MyTargetView.MyTargetViewListener() {
                // All four callbacks are empty, so a type 4 slot never changes its loaded flag,
                // never reports to the listener and never advances slotIndex on failure.
                @Override
                public void onLoad(MyTargetView mtv) {}

                @Override
                public void onNoAd(String reason, MyTargetView mtv) {}

                @Override
                public void onShow(MyTargetView mtv) {}

                @Override
                public void onClick(MyTargetView mtv) {}
            });

        }
    }

    /**
     * Stores settings without showing anything; display starts with the next showNext call or
     * timer finish. A null object returns before any state changes. bannerShown and bannerIndex
     * are set before parsing, so custom mode starts at the first banner even if a later key fails.
     */
    public void configure(boolean rotationEnabled, JSONObject banners) {
        if(banners == null) return;

        try {
            bannerShown = true;
            bannerIndex = 0;

            this.rotationEnabled = rotationEnabled;

            // Each key is optional, and a missing one keeps the previous value. A wrong type
            // throws, is swallowed, and leaves the keys after it unread; for example, a
            // non-numeric "refresh" leaves loop unchanged.
            if (banners.has("banners")) this.banners = banners.getJSONArray("banners");
            if (banners.has("refresh")) refreshInterval = banners.getInt("refresh");
            if (banners.has("loop")) loop = banners.getBoolean("loop");

        } catch (Exception ignored) {}
    }

    /**
     * Ticks are not used; only the finish drives a switch.
     */
    @Override
    public void onTimerTick(long ticks) {}

    /**
     * Take rotation on, one slot, three banners and loop off, with banner 0 already shown.
     * Successive finishes show slot, banner 1, slot, banner 2, slot; then bannerIndex reaches 3,
     * wraps to 0, and resetState ends rotation with nothing new shown. With rotation on but no
     * slots the mode never flips, so each finish just advances through the banners.
     */
    @Override
    public void onTimerFinish() {
        // Если ротация включена и есть хотя бы один слот
        if(rotationEnabled && adSlots.size() > 0) {
            // Меняем режим
            bannerShown = !bannerShown;
        }

        // In network mode bannerIndex is left alone, so the next custom turn continues after the
        // last banner shown.
        if(!bannerShown) {
            showNext();

            return;
        }

        int count = 0;

        if(banners != null) {
            count = banners.length();
        }

        // A single banner or no list goes straight to resetState. With loop on, bannerIndex stays
        // 0 and the same banner is built again; with loop off, rotation stops.
        if(count > 1) {
            bannerIndex++;
            // Последний баннер показан, ставим курсор на начало
            if(bannerIndex >= count) {
                bannerIndex = 0;
                // Завершаем, если цикл выключен
                resetState();
            }

        } else {
            resetState();
        }

        // Нужно показать след. баннер
        if(bannerIndex != -1) showNext();
    }

    /**
     * Cancels the timer, drops slots and listener, clears the container and destroys and nulls
     * each SDK view. With adSlots empty afterwards, currentAdType returns -1, so later showNext,
     * pause and resume calls touch no network view.
     */
    public void destroy() {
        if(refreshTimer != null) refreshTimer.cancel();

        adSlots.clear();
        listener = null;

        // Removes the click listener set for custom banners, so the container no longer opens the
        // last banner's link.
        container.setOnClickListener(null);

        if(container != null) container.removeAllViews();

        if(adView != null) {
            adView.destroy();
            adView = null;
        }
        if(yandexBanner != null) {
            yandexBanner.destroy();
            yandexBanner = null;
        }
        if(appLovinBanner != null) {
            appLovinBanner.destroy();
            appLovinBanner = null;
        }
        if(myTargetBanner != null) {
            myTargetBanner.destroy();
            myTargetBanner = null;
        }
    }

    /**
     * In custom mode, which needs rotationEnabled, this posts a delayed build of the banner at
     * bannerIndex and returns. Otherwise it restores the container's size and background and loads
     * the slot that currentAdType picks. Each call with rotation on restarts the timer, and that
     * keeps onTimerFinish coming.
     */
    public void showNext() {
        if(rotationEnabled) {
            // Если есть баннеры или слоты
            if(adSlots.size() > 0 || (banners != null && banners.length() > 1)) {
                restartRefreshTimer();
            }

            // Если есть баннеры и показан баннер — его и показываем
            if(bannerShown) {
                // new Handler() binds to the calling thread's Looper, so showNext must run on a
                // thread that has one. banners and bannerIndex are read when the runnable runs,
                // AdHelper.BANNER_DELAY_SECONDS seconds later, not when it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null list or an index out of range throws and is swallowed, and
                            // then onAdLoaded(-1) does not fire. The value -1 marks a custom
                            // banner.
                            final JSONObject banner = banners.getJSONObject(bannerIndex);

                            // Получаем ресурсы
                            Resources res = context.getResources();
                            // Получаем размеры
                            int sideOffset = (int) res.getDimension(Dimens.sideOffset);
                            int topOffset = (int) res.getDimension(Dimens.topOffset);
                            int logoSize = (int) res.getDimension(Dimens.logoSize);
                            // Создаем параметры логотипа
                            RelativeLayout.LayoutParams logoLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Задаем ширину и высоту
                            logoLayout.width = logoSize;
                            // The logo is a logoSize square, and the container height is set to
                            // logoSize below, so the banner row is one logo tall.
                            logoLayout.height = logoSize;
                            // По-центру и слева
                            logoLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                            logoLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            // Создаем иконку
                            final ImageView logoIcon = new ImageView(context);
                            logoIcon.setLayoutParams(logoLayout);
                            logoIcon.setPadding(0, topOffset, 0, topOffset);
                            // Загружаем логотип
                            String logoUrl = null;
                            // Without a "logo" key logoUrl stays null; Picasso then sends no
                            // request and only sets the placeholder.
                            if(banner.has("logo")) logoUrl = banner.getString("logo");

                            Picasso.with(context).load(logoUrl).placeholder(Drawables.bannerLogoPlaceholder).into(logoIcon);

                            // Генерируем ID
                            logoIcon.setId(generateId());
                            // Создаем параметры заголовка
                            RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Располагаем сверху, справа от иконки
                            titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            // RIGHT_OF and BELOW refer to sibling IDs, so each view gets its
                            // generated ID before a later rule names it.
                            titleLayout.addRule(RelativeLayout.RIGHT_OF, logoIcon.getId());
                            // Создаем виджет заголовка
                            TextView bannerTitle = new TextView(context);
                            bannerTitle.setLayoutParams(titleLayout);
                            // Задаем отступ: слева, сверху и справа
                            bannerTitle.setPadding(sideOffset, (int) res.getDimension(Dimens.titleTopOffset), sideOffset, 0);
                            // Задаем размер текста и цвет
                            bannerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) res.getDimension(Dimens.titleTextSize));
                            bannerTitle.setTextColor(res.getColor(Colors.titleColor));
                            // Задаем текст
                            if (banner.has("title")) {
                                String title = banner.getString("title");
                                // Titles are cut to 48 characters and descriptions to 73; a
                                // missing key leaves the TextView empty.
                                bannerTitle.setText(truncate(title, 48));
                            }
                            // Генерируем ID
                            bannerTitle.setId(generateId());
                            // Создаем парметры описания
                            RelativeLayout.LayoutParams descLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Располагаем ниже заголовка и справа от иконки
                            descLayout.addRule(RelativeLayout.BELOW, bannerTitle.getId());
                            descLayout.addRule(RelativeLayout.RIGHT_OF, logoIcon.getId());
                            // Создаем виджет описания
                            TextView bannerDesc = new TextView(context);
                            bannerDesc.setLayoutParams(descLayout);
                            // Задаем отступ: слева, справа и снизу
                            bannerDesc.setPadding(sideOffset, 0, sideOffset, topOffset);
                            // Задаем размер и цвет текста
                            bannerDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) res.getDimension(Dimens.descriptionTextSize));
                            bannerDesc.setTextColor(res.getColor(Colors.descriptionColor));
                            // Задаем текст
                            if (banner.has("description")) {
                                String desc = banner.getString("description");
                                bannerDesc.setText(truncate(desc, 73));
                            }

                            // Создаем парметры контейнера
                            RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Создаем виджет контейнера
                            RelativeLayout layout = new RelativeLayout(context);
                            layout.setLayoutParams(containerLayout);
                            // Открепляем все виджеты
                            detachView(logoIcon);
                            detachView(bannerTitle);
                            detachView(bannerDesc);
                            // Добавляем виджеты в контейнер
                            layout.addView(logoIcon);
                            layout.addView(bannerTitle);
                            layout.addView(bannerDesc);
                            // Получаем настройки размера
                            ViewGroup.LayoutParams loLayout = container.getLayoutParams();
                            // Задаем кастомные размеры
                            loLayout.height = logoSize;
                            // Задаем размеры контейнеру баннеров
                            container.setLayoutParams(loLayout);
                            // Задаем фон контейнеру баннеров
                            container.setBackgroundResource(Drawables.bannerBackground);
                            // Открепляем кастомный содержимое
                            detachView(layout);
                            // Добавляем кастомный содержимое в контейнер
                            showView(layout);
                            // Переход по нажатию на баннер
                            container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The handler acts only when both "type" and "link" exist.
                                        // Upper-casing with Locale.ROOT keeps the comparison
                                        // independent of the device language. APP goes through
                                        // AdHelper.openApp, SITE and SITE_APP open the link with
                                        // ACTION_VIEW, and any other type does nothing.
                                        if (banner.has("type") && banner.has("link")) {
                                            // A non-Activity context throws ClassCastException
                                            // here; that, like ActivityNotFoundException for a
                                            // link nothing can open, is swallowed and the click is
                                            // ignored.
                                            Activity activity = (Activity) context;
                                            String type = banner.getString("type").toUpperCase(Locale.ROOT);

                                            if (type.equals(TargetType.APP.toString())) {
                                                AdHelper.openApp(activity, banner.getString("link"));

                                            } else if (type.equals(TargetType.SITE.toString()) || type.equals(TargetType.SITE_APP.toString())) {
                                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getString("link"))));
                                            }
                                        }
                                    } catch(Exception ignored) {}
                                }
                            });

                            if(listener != null) listener.onAdLoaded(-1);
                        } catch (Exception ignored) {}
                    }
                }, AdHelper.BANNER_DELAY_SECONDS * 1000);

                // Custom mode ends the call here, so no network ad is requested while a custom
                // banner is due.
                return;
            }
        }

        // Runs only when slots exist, so a rotator holding only custom banners keeps the
        // logo-height size and background; resource 0 removes the background.
        if(adSlots.size() > 0) {
            // Получаем настройки размера
            ViewGroup.LayoutParams containerLayout = container.getLayoutParams();
            // Возвращаем оригинальный размер
            containerLayout.height = containerHeight;
            // Возвращаем старые размеры
            container.setLayoutParams(containerLayout);
            // Удаляем фон
            container.setBackgroundResource(0);
        }

        int adType = currentAdType();

        // Each branch shows the stored view for that type and sends a new request; the result
        // arrives in the listener attached in loadAd.
        if(adType == 1) {
            // Добавляем баннер в контейнер
            showView(adView);
            // Параметры запроса
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // Загружаем баннер
            adView.loadAd(adRequest);

        } else if(adType == 2) {
            // Добавляем баннер в контейнер
            showView(yandexBanner);
            // Загружаем баннер
            yandexBanner.loadAd(new AdRequest.Builder().build());

        } else if(adType == 3) {
            // Добавляем баннер в контейнер
            showView(appLovinBanner);
            // Загружаем баннер
            appLovinBanner.loadNextAd();

        } else if(adType == 4) {
            // Добавляем баннер в контейнер
            showView(myTargetBanner);
            // Загружаем баннер
            myTargetBanner.load();
        }
    }

    /**
     * Only types 1 and 3 have pause calls here; for the others only the timer is reset. Exceptions
     * from the timer are swallowed so the view is still paused.
     */
    public void pause() {
        try {
            if (refreshTimer != null) refreshTimer.reset();
        } catch(Exception ignored) {}
        // Приостанавливаем баннеры
        int adType = currentAdType();

        if(adType == 1 && adView != null) {
            adView.pause();

        } else if(adType == 3 && appLovinBanner != null) {
            appLovinBanner.pause();
        }
    }

    /**
     * Counterpart of pause: start is called on the existing timer rather than a new one from
     * restartRefreshTimer, and only a type 1 or 3 current view is resumed.
     */
    public void resume() {
        try {
            if(refreshTimer != null) refreshTimer.start();
        } catch(Exception ignored) {}
        // Возобновляем баннеры
        int adType = currentAdType();

        if(adType == 1 && adView != null) {
            adView.resume();

        } else if(adType == 3 && appLovinBanner != null) {
            appLovinBanner.resume();
        }
    }
}
