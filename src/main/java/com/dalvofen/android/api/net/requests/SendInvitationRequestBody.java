/*
 * Describes one invitation as a Gson payload made of a channel, a method, a free-form variant
 * string and a recipient. Callers either use the constructor directly or fill the nested builder
 * and call build, which passes the four values through unchanged. The recipient stores its target
 * in exactly one of three fields, chosen by the channel, so by default Gson emits only that field
 * and skips the null ones.
 */
package com.dalvofen.android.api.net.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendInvitationRequestBody extends RequestBody {

    @Expose private Channel channel;
    @Expose private Method method;
    @Expose private String variant;
    @Expose private Recipient recipient;

    public SendInvitationRequestBody(Channel channel, Method method, String variant, Recipient recipient) {
        this.channel = channel;
        this.method = method;
        this.variant = variant;
        this.recipient = recipient;
    }

    /**
     * Gson writes enum constants by their names, so EMAIL, SMS and FACEBOOK appear as those
     * strings in the JSON, and the Method constants likewise.
     */
    public enum Channel {
        EMAIL,
        SMS,
        FACEBOOK
    }

    public enum Method {
        EMAIL_CONTACT,
        EMAIL_CUSTOM,
        FACEBOOK_INVITE,
        FACEBOOK_MOMENTPOST,
        SMS_CONTACT
    }

    /**
     * Fluent builder where each setter returns the builder for chaining; any setter left uncalled
     * leaves that value null, and build passes the values on without checking them.
     */
    public static class SendInviteRequestBodyBuilder {
        private Channel channel;
        private Method method;
        private String variant;
        private Recipient recipient;

        public SendInviteRequestBodyBuilder setChannel (Channel channel) {
            this.channel = channel;
            return this;
        }

        public SendInviteRequestBodyBuilder setMethod (Method method) {
            this.method = method;
            return this;
        }

        public SendInviteRequestBodyBuilder setVariant (String variant) {
            this.variant = variant;
            return this;
        }

        public SendInviteRequestBodyBuilder setRecipient(Recipient recipient) {
            this.recipient = recipient;
            return this;
        }

        public SendInvitationRequestBody build() {
            return new SendInvitationRequestBody(channel, method, variant, recipient);
        }
    }

    /**
     * An internal class to store information about
     * who was invited (name, and email, phone or Facebook id)
     */
    public static class Recipient {

        @Expose @SerializedName("name") String name;
        @Expose @SerializedName("email") String email;
        @Expose @SerializedName("sms") String sms;
        @Expose @SerializedName("facebook_id") String facebookId;

        /**
         * The channel decides which field receives target, and the other two stay null. Channel
         * must not be null, because switching on a null enum throws NullPointerException. For
         * example, Channel.SMS with target "x" sets sms to "x", which is serialized under the key
         * sms, while email and facebook_id stay null.
         */
        public Recipient(Channel channel, String name, String target) {
            this.name = name;
            switch (channel) {
                case EMAIL:
                    this.email = target;
                    break;
                case SMS:
                    this.sms = target;
                    break;
                case FACEBOOK:
                    this.facebookId = target;
                    break;
            }

        }
    }
}
