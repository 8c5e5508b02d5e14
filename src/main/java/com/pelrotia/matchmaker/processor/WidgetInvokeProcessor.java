/*
 * Annotation processor, registered through AutoService, that collects every method carrying
 * MethodMarker and groups the methods by the simple name of their enclosing type. It hands the map
 * to InvokerCodeGenerator. init sets up the logger, the generator, the map and the Filer. process
 * does its work in the first round it runs and returns false in every later round, so the files
 * are written once.
 */
package com.pelrotia.matchmaker.processor;

import com.google.auto.service.AutoService;
import com.pelrotia.matchmaker.annotation.MethodMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes("com.pelrotia.matchmaker.annotation.WidgetInvoke")
@SupportedSourceVersion(SourceVersion.RELEASE_8)
@AutoService(Processor.class)
public class WidgetInvokeProcessor extends AbstractProcessor {
    private InvokerCodeGenerator generator;
    /**
     * Keyed by simple name, so same-named types in different packages share one list and one
     * interface.
     */
    private Map<String, List<MethodInfo>> methodsByClass;
    /**
     * Set after the first generation; creating the same source file again through a Filer in a
     * later round would fail.
     */
    private boolean generated;
    private Filer filer;

    @Override
    public synchronized void init(ProcessingEnvironment env) {
        super.init(env);
        // Must come before info, which reads the Messager stored here.
        ProcessorLogger.getInstance(env.getMessager());
        ProcessorLogger.info("init");
        generator = new InvokerCodeGenerator();
        methodsByClass = new HashMap<>();
        filer = env.getFiler();
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        if (generated) {
            return false;
        }
        ProcessorLogger.info("start");
        for (Element annotatedElement : roundEnvironment.getElementsAnnotatedWith(MethodMarker.class)) {
            // Elements that carry the annotation but are not methods are skipped.
            if (annotatedElement.getKind() == ElementKind.METHOD) {

                MethodInfo methodInfo = new MethodInfo();
                methodInfo.setClassName(((TypeElement) annotatedElement.getEnclosingElement()).getSimpleName().toString());
                List<MethodInfo> list;
                // Reuses this class's existing list or starts a new one; the put below stores it
                // either way.
                if (methodsByClass.get(methodInfo.getClassName()) != null) {
                    list = methodsByClass.get(methodInfo.getClassName());
                } else {
                    list = new ArrayList<>();
                }

                if (annotatedElement instanceof ExecutableElement) {
                    ExecutableElement executableElement = (ExecutableElement) annotatedElement;
                    methodInfo.setReturnType(executableElement.getReturnType());
                    methodInfo.setParameters(executableElement.getParameters());
                }
                methodInfo.setMethodName(annotatedElement.getSimpleName().toString());
                list.add(methodInfo);
                methodsByClass.put(methodInfo.getClassName(), list);
            }
        }

        // Runs even when no methods were found, which then writes only an invoker with no getters.
        generator.generate(methodsByClass, filer);
        generated = true;
        // Returning true claims the supported annotations for this round.
        return true;
    }
}
