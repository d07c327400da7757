/*
 * Shows a paywall screen with a swipeable pager of benefit slides and a horizontal list of price
 * packages fetched from the server, and turns a tapped package into either a server-side free
 * trial or a Play Billing in-app purchase. onCreate fills the slide lists, builds the views,
 * connects the billing client and requests prices. Once the billing connection succeeds, product
 * details load asynchronously into inAppProducts. A tap goes through onItemClick to
 * hitApiForPaymentUrl, and a finished store purchase comes back through onPurchasesUpdated, which
 * sends its token to the server in hitApiToMakePrime. On both routes a successful server reply
 * opens the success screen and finishes this one.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.PrimePriceAdapter;
import com.ralvotra.android.adapter.SlidingImage_Adapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.RequestModel.InAppPurchaseRequest;
import com.ralvotra.android.rest.RequestModel.PayementRequest;
import com.ralvotra.android.rest.Response.PayementModel.PayementUrl;
import com.ralvotra.android.rest.Response.Price;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.UpdatePrimePackage;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own price-card listener, billing connection listener and purchase-result
 * listener, so every billing callback arrives on this instance.
 */
public class UpgradeAcountActivity extends BaseActivity implements PrimePriceAdapter.OnItemClickListener, BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Read from the "screen" intent extra, defaulting to 0; it picks the starting slide and, for
     * some values, the analytics origin.
     */
    private int mScreenType;
    private ArrayList<Integer> imagesArray = new ArrayList<>();
    private ArrayList<String> firstTextArray = new ArrayList<>();
    private ArrayList<String> secondTextArray = new ArrayList<>();
    /**
     * Set on each package tap with line breaks removed and sent with every prime-page analytics
     * event; it stays empty until a tap.
     */
    private String packageType = "";
    /**
     * Becomes true on the first pager scroll-state change and is not cleared anywhere in this
     * class; onBackPressed uses it to choose the stage it reports.
     */
    private boolean mScrollDetect;
    /**
     * Analytics origin label, set in initlayout or setIndicatorPostion; it stays empty for screen
     * types that have no case there.
     */
    private String mOrigin = "";
    private CirclePageIndicator indicator;
    private Context context;
    ImageView iv_back;
    private List<Price> mObjPrice = new ArrayList<>();
    private RecyclerView recyclerViewPrime;
    private PrimePriceAdapter mPricePrimeAdapter;
    private FrameLayout progrressLayoutPrime;
    /**
     * Full-screen progress overlay for purchase work, separate from progrressLayoutPrime, which
     * only covers the price list while it loads.
     */
    private View processing;
    private BillingClient billingClient;
    /**
     * Filled by the product-details query in onBillingSetupFinished and read only when
     * isProductsLoaded is true.
     */
    private List<ProductDetails> inAppProducts;
    private Price productPurchase;
    /**
     * isProductsLoaded gates the store path in hitApiForPaymentUrl; isPurchaseCalledAPI lets
     * hitApiToMakePrime send at most one server request per activity instance, since nothing in
     * this class resets it.
     */
    private boolean isProductsLoaded = false, isPurchaseCalledAPI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_layout);
        // context must be assigned before setStaticLayoutMessages, which calls context.getString,
        // and before any callback that uses it.
        context = this;
        processing = findViewById(R.id.layoutProgress);
        mScreenType = getIntent().getIntExtra("screen", 0);

        // The slide lists are filled before initlayout hands them to the pager adapter, and
        // mScreenType is read above because initlayout's indicator setup depends on it.
        setStaticLayoutMessages();
        initlayout();
        // Because this activity is passed as the listener, results of every billing flow launched
        // here are delivered to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        // startConnection is asynchronous; product details are requested only after
        // onBillingSetupFinished reports success.
        if (!billingClient.isReady())
            billingClient.startConnection(this);
        // Called last because its callbacks touch mPricePrimeAdapter and progrressLayoutPrime,
        // which initlayout creates.
        hitApiPrice();
    }

    @Override
    public void onItemLongClick(View viewRoot, TextView view, Price followModel, int position) {


    }

    /**
     * Opens the store purchase sheet for a single product, using the activity reference held by
     * the base class; the BillingResult of launchBillingFlow is not read, and the outcome arrives
     * later in onPurchasesUpdated.
     */
    private void launchInAppPurchase(ProductDetails inAppProduct) {
        // Create the billing flow params
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                        Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(inAppProduct)
                                .build()))
                .build();

        // Launch the billing flow
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    //=============================================================================
    // PurchasesUpdatedListener CALLBACKS
    //=============================================================================
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Only an OK result with a non-null list is handled; cancellations and errors fall through
        // without touching the progress overlay.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d("jsnakvjn", "jkvjkniojwefiojw onPurchasesUpdated " + purchases.size());
            showProgressing();
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped, and among completed ones only those not yet
                // acknowledged go on to be consumed and reported.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        // Consuming lets the same one-time product be bought again; the consume
                        // result is not checked, and the server call below starts without waiting
                        // for it.
                        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult1, s) -> {

                        });
                        // Called once for each qualifying purchase, but the guard inside
                        // hitApiToMakePrime lets only the first one reach the server.
                        hitApiToMakePrime(purchase);
                    }
                }
            }
        }
    }

    /**
     * Reports a completed store purchase to the server with the user ID, the numeric product ID,
     * the purchase token and the order ID.
     */
    private void hitApiToMakePrime(@NonNull Purchase item) {
        // The flag is set before the request is sent, so a second purchase update that arrives
        // while the first request is in flight is dropped.
        if (isPurchaseCalledAPI) {
            return;
        } else {
            isPurchaseCalledAPI = true;
        }

        // The first product ID is parsed as an integer, so a purchase of product "4" sends 4; this
        // depends on store product IDs being digit strings, like the six queried in
        // onBillingSetupFinished.
        InAppPurchaseRequest inAppPurchaseRequest = new InAppPurchaseRequest(TempStorage.getUserId(), Integer.parseInt(item.getProducts().get(0)), item.getPurchaseToken(), item.getOrderId());
        RestServiceFactory.createService()
                .inAppPurchase(inAppPurchaseRequest)
                .enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                        // On failure the overlay is hidden but the guard stays set, so this screen
                        // will not send the token again.
                        ToastUtils.showFailureResponse(context, message);
                        hideProgressing();
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> data) {
                        hideProgressing();
                        // Only a response accepted by isSuccessFull opens the success screen;
                        // finish then removes this paywall from the back stack.
                        if (isSuccessFull(data)) {
                            startActivity(new Intent(context, UpgradeSuccessfullActivity.class));
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // On any non-OK setup result nothing is queried and isProductsLoaded stays false, so store
        // purchases get the try-later toast.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The BillingClient is ready.
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            // hitApiForPaymentUrl compares these IDs with String.valueOf(price.getId()), so a
            // price whose ID is not in this list can never launch a store purchase.
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("2").setProductType(BillingClient.ProductType.INAPP).build());
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("3").setProductType(BillingClient.ProductType.INAPP).build());
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("4").setProductType(BillingClient.ProductType.INAPP).build());
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("5").setProductType(BillingClient.ProductType.INAPP).build());
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("6").setProductType(BillingClient.ProductType.INAPP).build());
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("7").setProductType(BillingClient.ProductType.INAPP).build());

            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    (billingResult1, productDetailsList) -> {

                        // The list and the flag are set together and only on OK, so
                        // isProductsLoaded being true means inAppProducts holds the returned list.
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            isProductsLoaded = true;
                            inAppProducts = productDetailsList;
                        }
                    }
            );
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects after any disconnect; a successful reconnect runs onBillingSetupFinished
        // again and reloads the product details.
        if (!billingClient.isReady())
            billingClient.startConnection(this);
    }


    /**
     * Fetches the prime packages for the current user type and hands them to the price list
     * adapter.
     */
    private void hitApiPrice() {
        // With no network, NetworkUtil handles the case and no request is sent.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        RestServiceFactory.createService()
                .getPrimePackage(TempStorage.getUserDetailModel().getUserTypeId())
                .enqueue(new RestCallBack<UpdatePrimePackage>() {
                    @Override
                    public void onFailure(Call<UpdatePrimePackage> call, String message) {
                        ToastUtils.showFailureResponse(context, message);
                        progrressLayoutPrime.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Call<UpdatePrimePackage> call, Response<UpdatePrimePackage> restResponse, UpdatePrimePackage data) {
                        if (restResponse.isSuccessful()) {
                            // Empty data adds nothing, and an unsuccessful HTTP response leaves
                            // the list as it is.
                            if (data.getData().size() != 0) {
                                mPricePrimeAdapter.addItems(data.getData());
                                mPricePrimeAdapter.notifyDataSetChanged();
                            }
                        }

                        // Runs after every response, successful or not, so the list loader is
                        // hidden once the call completes.
                        progrressLayoutPrime.setVisibility(View.GONE);

                    }
                });


    }

    private void setStaticLayoutMessages() {

        // User types 5 and 2 get a four-slide set, and every other type gets eleven slides. Each
        // branch adds to all three lists in the same order, so position i of imagesArray,
        // firstTextArray and secondTextArray belongs to the same slide.
        if (TempStorage.getUserDetailModel().getUserTypeId() == 5 || TempStorage.getUserDetailModel().getUserTypeId() == 2) {
            imagesArray.add(R.drawable.student_prime);
            imagesArray.add(R.drawable.illustration_no_ads);
            imagesArray.add(R.drawable.illustration_messagehistory);
            imagesArray.add(R.drawable.illustration_expand);
            firstTextArray.add(context.getString(R.string.student_prime_text));
            firstTextArray.add(context.getString(R.string.ads_prime_text));
            secondTextArray.add(context.getString(R.string.student_primetext_description));
            secondTextArray.add(context.getString(R.string.ads_prime_text_bottom));
            firstTextArray.add(getString(R.string.have_all_your));
            secondTextArray.add(getString(R.string.illustration_9));
            firstTextArray.add(getString(R.string.expand_your_network));
            secondTextArray.add(getString(R.string.illustration11));
        } else {
            // These eleven entries line up with setIndicatorPostion, where screen type n opens
            // slide n - 1; for example, screen 3 opens slide 2, the more-images illustration.
            imagesArray.add(R.drawable.illustration_morespace);
            imagesArray.add(R.drawable.illustration_morevideo);
            imagesArray.add(R.drawable.illustration_moreimages);
            imagesArray.add(R.drawable.illustration_moreboards);
            imagesArray.add(R.drawable.student_prime);
            imagesArray.add(R.drawable.illustration_no_ads);
            imagesArray.add(R.drawable.illustration_rankheigher);
            imagesArray.add(R.drawable.illustration_unlimitedattendance);
            imagesArray.add(R.drawable.illustration_sendmore);
            imagesArray.add(R.drawable.illustration_messagehistory);
            imagesArray.add(R.drawable.illustration_expand);
            firstTextArray.add(context.getString(R.string.get_more_space));
            firstTextArray.add(context.getString(R.string.upload_longer_video));
            firstTextArray.add(context.getString(R.string.add_more_photos));
            firstTextArray.add(context.getString(R.string.create_more_boards));
            firstTextArray.add(context.getString(R.string.student_prime_text));
            firstTextArray.add(context.getString(R.string.ads_prime_text));
            firstTextArray.add(getString(R.string.rank_heigher));
            firstTextArray.add(getString(R.string.take_ullimited_attendance));
            firstTextArray.add(getString(R.string.have_all_your));
            firstTextArray.add(getString(R.string.send_more_people));
            firstTextArray.add(getString(R.string.expand_your_network));
            secondTextArray.add(context.getString(R.string.extra_hundread_gb_text));
            secondTextArray.add(context.getString(R.string.video_voice_notes_added));
            secondTextArray.add(context.getString(R.string.uploading_multiple_photos_from));
            secondTextArray.add(context.getString(R.string.get_even_more_organized));
            secondTextArray.add(context.getString(R.string.student_primetext_description));
            secondTextArray.add(context.getString(R.string.ads_prime_text_bottom));
            secondTextArray.add(getString(R.string.illustraion_7));
            secondTextArray.add(getString(R.string.illustraion_8));
            secondTextArray.add(getString(R.string.illustration_9));
            secondTextArray.add(getString(R.string.illustration10));
            secondTextArray.add(getString(R.string.illustration11));

        }
    }

    private void initlayout() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        recyclerViewPrime = findViewById(R.id.recyclerViewPrime);
        progrressLayoutPrime = findViewById(R.id.progrressLayoutPrime);

        // A horizontal, non-reversed list of price cards; setHasFixedSize tells the RecyclerView
        // that adapter changes do not alter its own size.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerViewPrime.setLayoutManager(linearLayoutManager);
        recyclerViewPrime.setHasFixedSize(true);
        recyclerViewPrime.setNestedScrollingEnabled(false);

        recyclerViewPrime.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives mObjPrice and this activity as its listener, so taps on a price
        // card arrive in onItemClick.
        mPricePrimeAdapter = new PrimePriceAdapter(activity, mObjPrice, this);
        recyclerViewPrime.setAdapter(mPricePrimeAdapter);

        TextView primeSchoolText = (TextView) findViewById(R.id.textViewPrimeForSchool);
        TextView termConditionText = findViewById(R.id.tv_termContidion);
        String adsPartText = getString(R.string.ads_part_text);
        String adsPrimeText = getString(R.string.ads_prime_school_text);
        // Only the ads_part_text substring inside ads_prime_school_text becomes clickable and
        // coloured. Its span runs from indexOf to indexOf plus the length, so a match at 12 of
        // length 10 covers characters 12 to 21. The substring must be present, because indexOf
        // would return -1 and setSpan rejects a negative start.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(adsPrimeText);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The underline is turned off, so the link is marked only by the foreground colour
                // span.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(context, MyuWebActivity.class).putExtra("HEADER", getResources().getString(R.string.ads_part_text)));
            }
        }, adsPrimeText.indexOf(adsPartText), adsPrimeText.indexOf(adsPartText) + adsPartText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.namelist_blue)), adsPrimeText.indexOf(adsPartText), adsPrimeText.indexOf(adsPartText) + adsPartText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        primeSchoolText.setText(spannable);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        primeSchoolText.setMovementMethod(LinkMovementMethod.getInstance());
        String privacyPolicytext = getString(R.string.privacypolicy);
        String termOfServiceText = getString(R.string.termofservice);
        String termtext = getResources().getString(R.string.term_condition_premium);
        // Two links, privacy policy and terms of service, each open the web screen with a
        // different header; both substrings must appear in term_condition_premium for the same
        // indexOf reason as above.
        Spannable priavdpolicyspannable = Spannable.Factory.getInstance().newSpannable(termtext);
        priavdpolicyspannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, MyuWebActivity.class).putExtra("HEADER", getResources().getString(R.string.text_settings_privacy));
                startActivity(intent);
            }
        }, termtext.indexOf(privacyPolicytext), termtext.indexOf(privacyPolicytext) + privacyPolicytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        priavdpolicyspannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }


            @Override
            public void onClick(View widget) {

                startActivity(new Intent(context, MyuWebActivity.class).putExtra("HEADER", getResources().getString(R.string.termofservicecaps)));
            }

        }, termtext.indexOf(termOfServiceText), termtext.indexOf(termOfServiceText) + termOfServiceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Both links are drawn black and bold instead of with the default link colour.
        priavdpolicyspannable.setSpan(new ForegroundColorSpan(Color.BLACK), termtext.indexOf(termOfServiceText),
                termtext.indexOf(termOfServiceText) + termOfServiceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priavdpolicyspannable.setSpan(new StyleSpan(Typeface.BOLD), termtext.indexOf(termOfServiceText),
                termtext.indexOf(termOfServiceText) + termOfServiceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        priavdpolicyspannable.setSpan(new ForegroundColorSpan(Color.BLACK), termtext.indexOf(privacyPolicytext),
                termtext.indexOf(privacyPolicytext) + privacyPolicytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priavdpolicyspannable.setSpan(new StyleSpan(Typeface.BOLD), termtext.indexOf(privacyPolicytext),
                termtext.indexOf(privacyPolicytext) + privacyPolicytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termConditionText.setText(priavdpolicyspannable);
        termConditionText.setMovementMethod(LinkMovementMethod.getInstance());

        ViewPager mPager = (ViewPager) findViewById(R.id.pager);
        // The pager adapter receives the three slide lists as built, so they must already be
        // filled, which onCreate ensures.
        mPager.setAdapter(new SlidingImage_Adapter(UpgradeAcountActivity.this, imagesArray, firstTextArray, secondTextArray));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Any scroll-state change, including the drag that starts a swipe, counts as the
                // user having browsed the slides.
                mScrollDetect = true;
            }
        });


        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // This is the same user-type test as in setStaticLayoutMessages, so the four-slide set
        // gets the short rule: screen 6 opens slide 1, and anything else opens slide 0.
        if (TempStorage.getUserDetailModel().getUserTypeId() == 5 || TempStorage.getUserDetailModel().getUserTypeId() == 2) {
            mOrigin = context.getString(R.string.mixpannal_settingpage);
            indicator.setViewPager(mPager);
            if (mScreenType == 6) {
                indicator.setCurrentItem(1);
            } else {
                indicator.setCurrentItem(0);
            }
        } else {
            indicator.setViewPager(mPager);
            // The indicator is bound to the pager first because setIndicatorPostion then calls
            // setCurrentItem on it.
            setIndicatorPostion();
        }
        final float density = getResources().getDisplayMetrics().density;


        // The radius is given in density-independent units: 4 dp times density, for example 12
        // pixels at density 3.
        indicator.setRadius(4 * density);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setIndicatorPostion() {
        // Screen types 1 to 11 map to slide index type minus one, and only types 1 to 6 also set
        // mOrigin, with 5 and 6 sharing the chat-page label. Any other value, including the
        // default 0, calls no setCurrentItem and leaves mOrigin unchanged.
        switch (mScreenType) {
            case 1:
                indicator.setCurrentItem(0);
                mOrigin = context.getString(R.string.mixpannal_settingpage);
                break;
            case 2:
                indicator.setCurrentItem(1);
                mOrigin = context.getString(R.string.mixpannal_video);
                break;
            case 3:
                indicator.setCurrentItem(2);
                mOrigin = context.getString(R.string.mixpannal_image);
                break;
            case 4:
                indicator.setCurrentItem(3);
                mOrigin = context.getString(R.string.mixpannal_boardpage);
                break;
            case 5:
                indicator.setCurrentItem(4);
                mOrigin = context.getString(R.string.mixpannal_chatpage);
                break;
            case 6:
                indicator.setCurrentItem(5);
                mOrigin = context.getString(R.string.mixpannal_chatpage);
                break;
            case 7:
                indicator.setCurrentItem(6);
                break;
            case 8:
                indicator.setCurrentItem(7);
                break;
            case 9:
                indicator.setCurrentItem(8);
                break;
            case 10:
                indicator.setCurrentItem(9);
                break;
            case 11:
                indicator.setCurrentItem(10);
                break;
            default:
                break;
        }
    }

    /**
     * Decides, for the tapped package, between a server-started free trial and a store purchase.
     */
    private void hitApiForPaymentUrl(Price price) {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            hideProgressing();
            return;
        }

        // Free trials are started on the server; everything else goes through Play billing
        if (TempStorage.getUserDetailModel().isFreeTrialEligible() && price.getIsAllowFreeTrial()) {
            // Both the user's eligibility and the package's free-trial flag must be true;
            // otherwise even an eligible user takes the store path.
            showProgressing();
            RestServiceFactory.createService()
                    .initiatePayment(new PayementRequest(TempStorage.getUserId(), price.getId(), TempStorage.getUserDetailModel().isAutoRenew()))
                    .enqueue(new RestCallBack<PayementUrl>() {
                        @Override
                        public void onFailure(Call<PayementUrl> call, String message) {
                            ToastUtils.showFailureResponse(context, message);
                            hideProgressing();
                        }

                        @Override
                        public void onResponse(Call<PayementUrl> call, Response<PayementUrl> restResponse, PayementUrl data) {
                            // statusCode is compared with the literal "2XX", and the overlay is
                            // hidden only inside this branch.
                            if (data.getStatusCode().equals("2XX")) {
                                hideProgressing();
                                // A null payment URL while the user is still eligible counts as a
                                // started trial: the Stage 5 event is logged and the success
                                // screen replaces this one.
                                if (data.getData().getPaymentURL() == null && TempStorage.getUserDetailModel().isFreeTrialEligible()) {
                                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                                            .mixpanelTrackForPrimePage(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), "Stage 5", packageType, mOrigin);
                                    Intent intent = new Intent(context, UpgradeSuccessfullActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    });
        } else {
            // The tapped price is kept in productPurchase before the store lookup.
            productPurchase = price;
            if (isProductsLoaded) {
                // A linear match on the ID as a string, so price ID 5 matches product "5"; if no
                // loaded product matches, nothing is launched and no message is shown.
                for (ProductDetails inApp : inAppProducts) {
                    if (String.valueOf(price.getId()).equals(inApp.getProductId())) {
                        launchInAppPurchase(inApp);
                        break;
                    }
                }
            } else {
                // Shown when billing setup has not succeeded yet or the product query did not
                // return OK.
                ToastUtils.show(context, R.string.please_try_later);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the analytics event is sent while the activity is
        // already finishing.
        super.onBackPressed();
        // Reports Stage 2 if the user ever touched the slide pager and Stage 1 otherwise; both
        // carry the last tapped packageType, which is empty if no package was tapped.
        if (mScrollDetect) {
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                    .mixpanelTrackForPrimePage(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), "Stage 2", packageType, mOrigin);
        } else {
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                    .mixpanelTrackForPrimePage(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), "Stage 1", packageType, mOrigin);
        }

    }

    /**
     * Price-card tap delivered by PrimePriceAdapter.
     */
    @Override
    public void onItemClick(View viewRoot, Price product) {
        Log.d("jsnakvjn", "jkvjkniojwefiojw onItemClick");
        // Line breaks are stripped so the validity label goes into analytics as one line, for
        // example "12\nMonths" becomes "12Months".
        packageType = product.getValidFor().replace("\n", "");
        hitApiForPaymentUrl(product);
    }

    /**
     * The overlay shared by the purchase paths: it is shown for a free-trial request and when
     * store purchases arrive, and hidden by the server callbacks.
     */
    public void showProgressing() {
        processing.setVisibility(View.VISIBLE);
    }

    public void hideProgressing() {
        processing.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // endConnection is called only when the client reports it is ready; otherwise the client
        // is left as is.
        if (billingClient.isReady())
            billingClient.endConnection();
    }
}
