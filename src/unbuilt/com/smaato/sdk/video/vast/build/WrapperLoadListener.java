/*
 * Bridges a wrapper's VAST load task to a consumer, delivering either outcome to it as a
 * ParseResult.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;

final class WrapperLoadListener implements Task.Listener {
    /**
     * Supplies the ad tag URI quoted in the failure message.
     */
    final Wrapper wrapper;
    final NonNullConsumer consumer;
    final WrapperLoader loader;
    final Logger logger;

    WrapperLoadListener(WrapperLoader loader, NonNullConsumer consumer, Wrapper wrapper, Logger logger) {
        this.loader = loader;
        this.consumer = consumer;
        this.wrapper = wrapper;
        this.logger = logger;
    }

    @Override
    public final void onFailure(@NonNull Task task, @NonNull Object o) {
        // The failure payload must be a NetworkClient.Error; any other type throws
        // ClassCastException here.
        NetworkClient.Error error = (NetworkClient.Error) o;
        String errorMessage = String.format("Failed to load Vast url: %s due to error: %s", wrapper.vastAdTagUri, error);
        logger.error(LogDomain.VAST, errorMessage);
        // The loader's errorMapper turns the network error and message into the error of a
        // "Wrapper" ParseResult, so the consumer sees failures in the same form as successes.
        consumer.accept(ParseResult.error("Wrapper", loader.errorMapper.map(error, errorMessage)));
    }

    @Override
    public final void onSuccess(@NonNull Task task, @NonNull Object o) {
        // The success payload must already be a ParseResult; it is forwarded unchanged.
        final ParseResult result = (ParseResult) o;
        consumer.accept(result);
    }
}
