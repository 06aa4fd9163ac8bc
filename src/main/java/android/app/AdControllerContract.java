package android.app;

import com.android.content.advertise.AdFormat;

import java.util.List;
import java.util.Map;

public interface AdControllerContract {
  public AdControllerContract setRequestParams(AdInterceptor param);
  
  public AdControllerContract setRewardListener(AdCallback listener);
  
  public void cancel();
  
  public boolean canShow(AdFormat format, Map<String, ? extends List<? extends BaseAd>> slot);
  
  public boolean isReady();
}
