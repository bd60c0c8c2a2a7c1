/*
 * Getter-only contract supplying a span exporter, repository, processor, sampler and limits, each
 * through its own getter.
 */
package di;

import export.SpanExporter;
import export.SpanRepository;
import processing.SpanProcessor;
import processing.SpanSampler;
import spanlimits.SpanLimits;

public interface SpanComponent {
    SpanExporter getSpanExporter();

    SpanLimits getSpanLimits();

    SpanProcessor getSpanProcessor();

    SpanRepository getSpanRepository();

    SpanSampler getSpanSampler();
}
