package tasks;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.ZendaLinActivity;

/**
 * Fetches the trims page like ModelFetchTask and passes its body to showTrims.
 */
public class TrimListTask extends ModelFetchTask {

    public TrimListTask(ZendaLinActivity activity, String url) {
        super(activity, url);
    }

    @Override
    void showBody(String body) {
        ((ZendaLinActivity) activity).showTrims(body);
    }
}
