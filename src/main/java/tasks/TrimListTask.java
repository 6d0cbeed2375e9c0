package tasks;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.ZendaLinActivity;

/**
 * Fetches the trims page like YearListTask and passes its body to showTrims.
 */
public class TrimListTask extends YearListTask {

    public TrimListTask(ZendaLinActivity activity, String url) {
        super(activity, url);
    }

    @Override
    void showBody(String body) {
        activity.showTrims(body);
    }
}
