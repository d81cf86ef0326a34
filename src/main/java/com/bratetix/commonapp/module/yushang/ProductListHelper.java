/*
 * Sends the market's requests through HttpHelper, each to an address under UrlConfig.baseUrl. Each
 * query builds its parameters, starting with page and limit for paged lists, and passes a new
 * callback that holds this helper so the answer can fill one of the event fields below. The static
 * half works out the paging state from the length of the list already loaded, and builds the
 * market's web page addresses from a page name and a token.
 */
package com.bratetix.commonapp.module.yushang;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.yushang.activity.product.ProductDetailData;
import com.bratetix.commonapp.module.yushang.activity.product.ProductFBData;
import com.bratetix.commonapp.module.yushang.activity.product.ProductParams;
import com.bratetix.commonapp.module.yushang.activity.search.SearchProductListData;
import com.bratetix.commonapp.module.yushang.fragment.CatesProductListData;
import com.bratetix.commonapp.module.yushang.user.event.UserProductListData;
import com.bratetix.commonapp.module.yushang.user.event.UserYuChuanListData;
import com.bratetix.commonapp.module.yushang.user.event.UserZhengShuListData;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.module.yushang.view.extraview.YSHotData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.abs.AbsActivity;

import java.util.List;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

/**
 * The product market's requests (categories, product pages, details, publishing, a user's
 * products, boats and certificates) and its web page addresses. Each answer arrives as the event
 * object that the matching callback fills and posts.
 */
public class ProductListHelper {
    /** Web pages of the market, under the API server. */
    static final String YXT_PATH = "yxt/";
    /**
     * Used only by isProductFbUrl, for a substring match.
     */
    static final String PRODUCT_FB_PAGE = YXT_PATH + "product_fb";
    /**
     * Holds the same page name that getShopCarUrl builds, so isShopCarUrl recognises that method's
     * addresses.
     */
    static final String SHOP_CAR_PAGE = YXT_PATH + "shopcar";

    /**
     * Passed to HttpHelper.getInstance on every request.
     */
    final Application application;
    /**
     * Set only by submitProduct and never cleared, so it keeps the activity of the last submit.
     */
    AbsActivity errorHandler;

    /**
     * The event objects are created once and reused, so each answer of one kind fills the same
     * instance. A receiver that keeps the reference will see it change when the next answer
     * arrives.
     */
    final CateListData cateListData = new CateListData();
    final ProductListData produceListData = new ProductListData();
    final SearchProductListData produceRefreshListData = new SearchProductListData();
    final CatesProductListData produceSecondListData = new CatesProductListData();
    final UserProductListData produceMoreListData = new UserProductListData();
    final ProductDetailData productDetailData = new ProductDetailData();
    final ProductFBData apiStatusData = new ProductFBData();
    final UserYuChuanListData yuChuanListData = new UserYuChuanListData();
    final UserZhengShuListData zhengShuListData = new UserZhengShuListData();
    final YSHotData hotData = new YSHotData();

    public ProductListHelper(Application application) {
        this.application = application;
    }

    /**
     * The address is baseUrl and path joined with nothing added between them, so path must be
     * relative to baseUrl. queryCateList and queryHotData pass null for param.
     */
    private void request(String path, RequestParam param, CallBack callBack) {
        HttpHelper.getInstance(application).sendRequest(UrlConfig.baseUrl + path, param, callBack);
    }

    /**
     * Returns fresh parameters on every call, so callers can add their own keys. page(2, 20) sends
     * page=2 and limit=20.
     */
    private static RequestParam page(int pageNo, int pageNum) {
        RequestParam param = new HttpHelper.RequestParams();
        param.add("page", String.valueOf(pageNo));
        param.add("limit", String.valueOf(pageNum));
        return param;
    }

    public void queryCateList() {
        request(UrlConfig.mallCateList, null, new YSCateListCallback(this));
    }

    public void queryHotData() {
        request(UrlConfig.mallHotIndex, null, new YuShangExtraCallback(this));
    }

    public void queryProductList(int pageNo, int pageNum) {
        request(UrlConfig.mallProductList, page(pageNo, pageNum), new ProduceListCallback(this));
    }

    /**
     * kw is always sent; orderby is sent only when it is non-null.
     */
    public void searchProduct(String kw, int pageNo, int pageNum, String orderby) {
        RequestParam param = page(pageNo, pageNum);
        param.add("kw", kw);
        if (orderby != null) {
            param.add("orderby", orderby);
        }
        request(UrlConfig.mallProductList, param, new ProduceListRefreshCallback(this));
    }

    /**
     * The category id is stamped on the shared event before sending. A second call made before the
     * first answer arrives overwrites the stamp.
     */
    public void queryCateProductList(String cateId, int pageNo, int pageNum, String orderby) {
        RequestParam param = page(pageNo, pageNum);
        param.add("cate", cateId);
        produceSecondListData.cateid = cateId;
        if (orderby != null) {
            param.add("orderby", orderby);
        }
        request(UrlConfig.mallProductList, param, new ProduceListSecondCallback(this));
    }

    /**
     * The owner is stamped on the shared event in the same way as cateid, and is overwritten by
     * overlapping calls in the same way.
     */
    public void queryUserProductList(String userId, int pageNo, int pageNum) {
        RequestParam param = page(pageNo, pageNum);
        param.add("userid", userId);
        produceMoreListData.userid = userId;
        request(UrlConfig.mallProductList, param, new ProduceListMoreCallback(this));
    }

    /**
     * Another name for queryUserProductList, with the same arguments.
     */
    public void queryUserProducts(String userId, int pageNo, int pageNum) {
        queryUserProductList(userId, pageNo, pageNum);
    }

    /**
     * A literal path that already ends with "?", joined straight onto baseUrl.
     */
    public void queryUserYuChuanList(String userId, int pageNo, int pageNum) {
        RequestParam param = page(pageNo, pageNum);
        param.add("userid", userId);
        yuChuanListData.userid = userId;
        request("mall/boatlist?", param, new YuChuanListCallback(this));
    }

    public void queryUserZhengShuList(String userId, int pageNo, int pageNum) {
        RequestParam param = page(pageNo, pageNum);
        param.add("userid", userId);
        zhengShuListData.userid = userId;
        request("mall/certlist?", param, new YXTZhengShuListCallback(this));
    }

    /**
     * Another name for queryUserZhengShuList.
     */
    public void queryZhengShuList(String userId, int pageNo, int pageNum) {
        queryUserZhengShuList(userId, pageNo, pageNum);
    }

    public void queryProductDetail(String productId) {
        RequestParam param = new HttpHelper.RequestParams();
        param.add("id", productId);
        request(UrlConfig.mallProduct, param, new ProductDetailCallback(this));
    }

    /** Publishes a new product, or edits productId when it is given; the answer is a ProductFBData. */
    public void submitProduct(AbsActivity activity, ProductParams params, String productId) {
        // Recorded before anything is sent, and kept after the request ends.
        errorHandler = activity;
        RequestParam param = new HttpHelper.RequestParams();
        // A null or empty productId means a new product. With "" the request goes to
        // mallAddProduct without an id; with "17" it goes to mallEditProduct with id=17.
        boolean edit = productId != null && productId.length() != 0;
        if (edit) {
            param.add("id", productId);
        }
        param.add("name", params.name);
        param.add("title", params.profile);
        param.add("price", params.price);
        param.add("sku", params.unit);
        param.add("cateid", params.cate);
        param.add("intro", params.detail);
        param.add("image", params.cover);
        // The photo names are joined with commas, so ["a.jpg","b.jpg"] gives "a.jpg,b.jpg". A null
        // list sends an empty string; the other fields are sent as they are, even when null.
        param.add("intro_images", params.imgs == null ? "" : android.text.TextUtils.join(",", params.imgs));
        request(edit ? UrlConfig.mallEditProduct : UrlConfig.mallAddProduct, param, new ApiStatusCallback(this));
    }

    // ---- paging: a list of whole pages may have more behind it ----

    public static int getPageNo(List<?> list, int pageNum) {
        // Counts the whole pages already held by integer division: 40 items at 20 a page give 2,
        // 45 give 2, and null or empty gives 0. A pageNum of 0 throws ArithmeticException for a
        // non-empty list.
        return ListUtil.isEmptyOrNull(list) ? 0 : list.size() / pageNum;
    }

    public static int computePageNo(List<?> list, int pageNum, int fixSize) {
        // fixSize is added to the count before dividing, so 38 items plus 2 at 20 a page give 2.
        return ListUtil.isEmptyOrNull(list) ? 0 : (list.size() + fixSize) / pageNum;
    }

    /**
     * The product, YuChuan and ZhengShu variants all delegate to getPageNo unchanged.
     */
    public static int getProductNextPage(List<?> list, int pageNum) {
        return getPageNo(list, pageNum);
    }

    public static int getYuChuanNextPage(List<?> list, int pageNum) {
        return getPageNo(list, pageNum);
    }

    public static int getZhengShuNextPage(List<?> list, int pageNum) {
        return getPageNo(list, pageNum);
    }

    public static boolean hasMore(List<?> list, int pageNum, int fixSize) {
        // True only when the count plus fixSize is an exact multiple of pageNum, meaning the last
        // page came back full. Forty items at 20 a page give true and 45 give false. When the
        // total is an exact multiple, one more request is made and returns nothing. An empty or
        // null list gives false.
        return !ListUtil.isEmptyOrNull(list) && (list.size() + fixSize) % pageNum == 0;
    }

    /**
     * Same rule as hasMore; the ZhengShu variant below is the same too.
     */
    public static boolean hasMoreYuChuan(List<?> list, int pageNum, int fixSize) {
        return hasMore(list, pageNum, fixSize);
    }

    public static boolean hasMoreZhengShu(List<?> list, int pageNum, int fixSize) {
        return hasMore(list, pageNum, fixSize);
    }

    // ---- web pages ----

    private static String page(String name, String token) {
        // Builds baseUrl + "yxt/" + name + "?token=" + token, with the token appended as given.
        // Callers add further pairs with "&", for example "&id=" + productId.
        return UrlConfig.baseUrl + YXT_PATH + name + "?token=" + token;
    }

    public static boolean isYxtUrl(String url) {
        // Matches "/yxt/" anywhere in the string; null gives false.
        return url != null && url.contains("/" + YXT_PATH);
    }

    public static boolean isProductFbUrl(String url) {
        // A substring match, so longer page names that start with product_fb also match.
        return url != null && url.contains(PRODUCT_FB_PAGE);
    }

    public static boolean isShopCarUrl(String url) {
        return url != null && url.contains(SHOP_CAR_PAGE);
    }

    /**
     * The id pair comes after the token pair.
     */
    public static String getProductUrl(String productId, String token) {
        return page("product", token) + "&id=" + productId;
    }

    /**
     * Takes the token first and boatId second, the reverse of getProductUrl.
     */
    public static String getYuChuanUrl(String token, String boatId) {
        return page("boat", token) + "&id=" + boatId;
    }

    public static String getShopCarUrl(String token) {
        return page("shopcar", token);
    }

    public static String getBoatUrl(String token) {
        return page("boat_apply", token);
    }

    public static String getTranUrl(String token) {
        return page("tran_apply", token);
    }

    /**
     * The my_shop, my_orders and my_cert pages also take userid; the other menu pages carry only
     * the token.
     */
    public static String getMenuLtUrl(String token, String userId) {
        return page("my_shop", token) + "&userid=" + userId;
    }

    public static String getMenuLt1Url(String token, String userId) {
        return page("my_orders", token) + "&userid=" + userId;
    }

    public static String getMenuLt2Url(String token) {
        return page("my_boat", token);
    }

    public static String getMenuRtUrl(String token, String userId) {
        return page("my_cert", token) + "&userid=" + userId;
    }

    public static String getMenuRt1Url(String token) {
        return page("my_sales", token);
    }

    public static String getMenuRt2Url(String token) {
        return page("my_tran", token);
    }

    /**
     * The page name is the only thing that differs from the other menu addresses.
     */
    public static String getMenuRt3Url(String token) {
        return page("my_address", token);
    }
}
