/*
 * Pages through party members with one fragment per member, each showing the member's name plus
 * the last four characters of the member id, and a barcode image drawn by a QRcodeImageGenerator.
 * The member reaches the page through the arguments Bundle under the key "member". The generator
 * is held only in a field: newInstance sets it, and instantiateItem sets it again on every
 * fragment it returns. The image is loaded by whichever of onActivityCreated or setGenerator runs
 * while the page's views exist.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator;

import java.util.List;

public class DLRRedemptionAdapter extends FragmentPagerAdapter {

    protected List<DLRFastPassPartyMemberModel> members;
    private QRcodeImageGenerator generator;

    public DLRRedemptionAdapter(FragmentManager fragmentManager, List<DLRFastPassPartyMemberModel> members, QRcodeImageGenerator generator) {
        super(fragmentManager);
        this.members = members;
        this.generator = generator;
    }

    @Override
    public Fragment getItem(int position) {
        // Only called when the FragmentManager has no fragment for this position yet.
        return RedemptionPageFragment.newInstance(members.get(position), generator);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return an existing or restored fragment rather than one from getItem, so the
        // generator is attached again here.
        Object item = super.instantiateItem(container, position);
        if (item instanceof RedemptionPageFragment) {
            ((RedemptionPageFragment) item).setGenerator(generator);
        }
        return item;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    public static class RedemptionPageFragment extends Fragment {
        protected AvenirTextView textViewName;
        protected ImageView barcodeImageView;
        private QRcodeImageGenerator generator;


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            Bundle args = this.getArguments();
            // Reads the same key that newInstance writes.
            DLRFastPassPartyMemberModel member = args.getParcelable("member");
            if (member != null) {

                String memberId = member.getId();
                // Takes the last four characters of the id, for example "ABCD1234" gives "1234";
                // the id must be at least four characters long.
                String confirmationNumber = memberId.substring(memberId.length() - 4, memberId.length());

                StringBuffer nameEntry = new StringBuffer();
                // A missing first name falls back to the default name resource, then a space and
                // the four characters follow, for example "Ann 1234".
                if (member.getFirstName() != null) {
                    nameEntry.append(member.getFirstName());
                } else {
                    nameEntry.append(getString(R.string.dlr_fp_default_name));
                }
                nameEntry.append(" ")
                        .append(confirmationNumber);

                textViewName.setText(nameEntry.toString());

                // The generator is kept only in a field, not in the arguments Bundle. A page
                // recreated from saved state gets it again from the adapter in instantiateItem.
                if (generator != null) {
                    generator.getPicassoBarcodeRequestCreatorFor(member.getId())
                            .into(barcodeImageView);
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.myplan_dlr_fp_redemption_member, viewGroup, false);
            textViewName = (AvenirTextView) rootView.findViewById(R.id.nameTextView);
            barcodeImageView = (ImageView) rootView.findViewById(R.id.imageViewBarCode);

            return rootView;
        }

        /**
         * Stores the generator and loads the image at once only if the view already exists;
         * otherwise onActivityCreated loads it later.
         */
        private void setGenerator(QRcodeImageGenerator generator) {
            this.generator = generator;
            Bundle args = getArguments();
            // getView is checked because barcodeImageView is only assigned in onCreateView.
            if (generator != null && getView() != null && args != null) {
                DLRFastPassPartyMemberModel member = args.getParcelable("member");
                if (member != null) {
                    generator.getPicassoBarcodeRequestCreatorFor(member.getId())
                            .into(barcodeImageView);
                }
            }
        }

        public static RedemptionPageFragment newInstance(DLRFastPassPartyMemberModel member, QRcodeImageGenerator generator) {
            Bundle b = new Bundle();
            RedemptionPageFragment f = new RedemptionPageFragment();
            b.putParcelable("member", member);
            f.setArguments(b);
            // The fragment has no view yet here, so this call only stores the generator.
            f.setGenerator(generator);

            return f;
        }
    }

}
