/*
 * Handler set built on ServiceProxyHandler. It supplies a service name and an interface name, and
 * in initHandlers it registers a fixed table of ValueHook instances under string keys. Every key
 * comes from either StringCodecB.decode or GetVerificationCodeRequest.M. Every hook is built with
 * the context and one constant argument.
 */
package unnamed;

import android.content.Context;

import com.solrolor.lib.bean.GetVerificationCodeRequest;

public class VerificationCodeRequest extends ServiceProxyHandler {
    public VerificationCodeRequest(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return StringCodecB.decode("");
    }

    @Override
    public String getInterfaceName() {
        return GetVerificationCodeRequest.M("");
    }

    @Override
    protected void initHandlers() {
        // The nineteen registrations alternate between the two key sources. The constant passed to
        // ValueHook is null except for one empty String array and the booleans false, true and
        // false near the end.
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, null));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, null));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, null));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, null));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, null));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, null));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, new String[0]));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, false));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, true));
        this.register(StringCodecB.decode(""), new ValueHook(this.context, false));
        this.register(GetVerificationCodeRequest.M(""), new ValueHook(this.context, null));
    }
}
