/*
 * Wraps Retrofit's RxJava 1 call adapters so that an Observable call fails with a
 * RetrofitException of a known kind instead of the raw error: get delegates to the stock factory,
 * the wrapper adapts the call and attaches an error hook, and asRetrofitException sorts the
 * failure.
 */
package com.syrilia.w2mo.connectivity.rx;

import com.syrilia.w2mo.connectivity.httpExceptions.RetrofitException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * RxJava 1 call adapters whose observables fail with a {@link RetrofitException}, so that callers
 * can tell an expired session (401) from other failures.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

  private final RxJavaCallAdapterFactory original = RxJavaCallAdapterFactory.create();

  public static CallAdapter.Factory create() {
    return new RxErrorHandlingCallAdapterFactory();
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    // The stock factory returns null for return types it cannot adapt; passing null on lets
    // Retrofit try the next registered factory.
    CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
    return wrapped == null ? null : new RxCallAdapterWrapper<>(wrapped);
  }

  private static final class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {

    private final CallAdapter<R, ?> wrapped;

    RxCallAdapterWrapper(CallAdapter<R, ?> wrapped) {
      this.wrapped = wrapped;
    }

    @Override
    public Type responseType() {
      return wrapped.responseType();
    }

    @Override
    public Object adapt(Call<R> call) {
      Object adapted = wrapped.adapt(call);
      // Only an Observable gets the hook; a Single or Completable from the stock factory is
      // returned as it is.
      if (adapted instanceof Observable) {
        return ((Observable<?>) adapted).onErrorResumeNext(throwable -> Observable.error(asRetrofitException(throwable)));
      }
      return adapted;
    }
  }

  static RetrofitException asRetrofitException(Throwable throwable) {
    // Passed through unchanged, so an error converted upstream is not wrapped twice.
    if (throwable instanceof RetrofitException) {
      return (RetrofitException) throwable;
    }
    if (throwable instanceof HttpException) {
      Response<?> response = ((HttpException) throwable).response();
      // Status 401 marks an expired session and gives UNAUTHORIZED, while 500 gives HTTP.
      RetrofitException.Kind kind = response != null && response.code() == 401
          ? RetrofitException.Kind.UNAUTHORIZED : RetrofitException.Kind.HTTP;
      return new RetrofitException(throwable.getMessage(), response, kind, throwable);
    }
    // A timeout or lost connection arrives as an IOException and becomes NETWORK; anything else,
    // such as a JSON parse error, is UNEXPECTED.
    if (throwable instanceof IOException) {
      return new RetrofitException(throwable.getMessage(), null, RetrofitException.Kind.NETWORK, throwable);
    }
    return new RetrofitException(throwable.getMessage(), null, RetrofitException.Kind.UNEXPECTED, throwable);
  }
}
