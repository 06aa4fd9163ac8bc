/*
 * A loader of one ad format: chainable filter and listener setters, a load of keyed ad lists,
 * cancel, and a check on whether it is still loading.
 */
package android.app;

import com.android.content.advertise.AdFormat;

import java.util.List;
import java.util.Map;

public interface AdLoadController {
  public AdLoadController setFilter(AdInterceptor param);
  
  public AdLoadController setListener(AdCallback listener);
  
  public void cancel();
  
  public boolean load(AdFormat format, Map<String, ? extends List<? extends BaseAd>> slot);
  
  public boolean isLoading();
}
