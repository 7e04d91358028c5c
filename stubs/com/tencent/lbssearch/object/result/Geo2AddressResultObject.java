// Stand-in for the Tencent LBS search SDK (not served): the answer of a reverse geocoding.
package com.tencent.lbssearch.object.result;

public class Geo2AddressResultObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {

        public AdInfo ad_info;
        public FormattedAddresses formatted_addresses;

        public static class AdInfo {
            public String nation;
            public String province;
            public String city;
            public String district;
            public String adcode;
        }

        public static class FormattedAddresses {
            public String recommend;
        }
    }
}
