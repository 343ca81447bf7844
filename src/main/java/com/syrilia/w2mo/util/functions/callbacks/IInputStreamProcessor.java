package com.syrilia.w2mo.util.functions.callbacks;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamProcessor<T, I extends InputStream> {
    T produce(I inputStream) throws IOException;
}
