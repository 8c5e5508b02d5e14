package com.pelrotia.matchmaker.processor;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.lang.model.element.VariableElement;

public class InvokerCodeGenerator {
    // 固定包名path
    private final static String INTERFACE_PACKAGE = "com.pelrotia.matchmaker.widget.interfaces";
    private final static String INVOKER_CLASS_NAME = "com.pelrotia.matchmaker.widget.base.commu.VideoCallInvoker";
    /**
     * Buffers for the invoker class: source receives the final text, assembled from imports,
     * fields and proxyGetters in that order.
     */
    private StringBuilder source;
    private StringBuilder imports;
    private StringBuilder proxyGetters;
    private StringBuilder fields;
    /**
     * Buffers for the interface currently being built; they are shared by all interfaces and
     * replaced by resetInterfaceBuffers before each one.
     */
    private StringBuilder interfaceSource;
    private StringBuilder interfaceImports;
    private StringBuilder interfaceMethods;
    protected Filer filer;

    private void resetInterfaceBuffers() {
        interfaceSource = new StringBuilder();
        interfaceImports = new StringBuilder();
        interfaceMethods = new StringBuilder();
    }

    private void writeInterface(String name) {
        interfaceSource.append("package ").append(INTERFACE_PACKAGE).append(";\n\n")
                .append(interfaceImports)
                .append("public interface I").append(name).append(" {\n")
                .append(interfaceMethods)
                .append("}");
        Writer writer = null;
        try {
            writer = filer.createSourceFile(INTERFACE_PACKAGE + ".I" + name).openWriter();
            writer.write(interfaceSource.toString());
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Writes one abstract signature line for each method. A non-primitive, non-generic type
     * becomes its simple name plus an import, so a parameter foo of type com.x.Foo becomes "Foo
     * foo" with "import com.x.Foo;". A null return type is written as void. Imports are gathered
     * without duplicates and appended after all methods, followed by one blank line when there are
     * any.
     */
    private void appendMethods(List<MethodInfo> methodInfos) {
        try {
            List<String> importList = new ArrayList<>();
            for (MethodInfo methodInfo : methodInfos) {

                List<? extends VariableElement> parameters = methodInfo.getParameters();
                StringBuilder type = new StringBuilder();
                type.append("    ");
                if (methodInfo.getReturnType() != null) {
                    String typeName = methodInfo.getReturnType().toString();
                    if (typeName.equals("void")) {
                        type.append("void");
                    } else {
                        // Any non-primitive, non-generic type is imported under its full toString
                        // form, with the simple name after the last dot used in the signature. A
                        // generic type such as java.util.List<java.lang.String> is written in full
                        // without an import.
                        if (!isPrimitive(typeName) && !typeName.contains("<") && !importList.contains(typeName)) {
                            importList.add(typeName);
                        }
                        type.append(typeName.contains("<") ? typeName : typeName.substring(typeName.lastIndexOf(".") + 1));
                    }
                } else {
                    type.append("void");
                }


                StringBuilder params = new StringBuilder();
                // A null or empty parameter list gives empty parentheses.
                for (int i = 0; parameters != null && parameters.size() > 0 && i < parameters.size(); i++) {
                    if (i > 0) {
                        params.append(", ");
                    }
                    String paramType = parameters.get(i).asType().toString();
                    if (!isPrimitive(paramType) && !paramType.contains("<") && !importList.contains(paramType)) {
                        importList.add(paramType);
                    }
                    params.append(paramType.contains("<") ? paramType : paramType.substring(paramType.lastIndexOf(".") + 1));
                    params.append(" ");
                    params.append(parameters.get(i).getSimpleName().toString());
                }
                interfaceMethods.append(type).append(" ").append(methodInfo.getMethodName()).append("(").append(params).append(");\n");
            }
            for (String importPath : importList) {
                interfaceImports.append("import ").append(importPath).append(";\n");
            }
            if (interfaceImports != null && interfaceImports.length() > 0) {
                interfaceImports.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The package is written literally here and matches the package part of INVOKER_CLASS_NAME.
     */
    private void writeInvoker() {
        source.append("package com.pelrotia.matchmaker.widget.base.commu;\n\n")
                .append(imports)
                .append("\npublic class VideoCallInvoker extends BaseInvoker {\n")
                .append(fields)
                .append(proxyGetters)
                .append("}");

        Writer writer = null;
        try {
            writer = filer.createSourceFile(INVOKER_CLASS_NAME).openWriter();
            writer.write(source.toString());
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
            // Cleared after the invoker write, whether or not that write succeeded.
            filer = null;
        }
    }

    /**
     * Fixed import block placed at the top of the invoker: reflection and proxy types, plus
     * IRemoteExecutor and the BaseInvoker superclass.
     */
    private void initInvokerBuffers() {
        source = new StringBuilder();
        imports = new StringBuilder();
        proxyGetters = new StringBuilder();
        fields = new StringBuilder();

        imports.append("import java.lang.Object;\n");
        imports.append("import java.lang.Class;\n");
        imports.append("import java.lang.reflect.Proxy;\n");
        imports.append("import java.lang.reflect.Method;\n");
        imports.append("import java.lang.reflect.InvocationHandler;\n\n");

        imports.append("import com.pelrotia.matchmaker.widget.base.interfaces.IRemoteExecutor;\n");
        imports.append("import com.pelrotia.matchmaker.widget.base.service.BaseInvoker;\n");
    }

    /**
     * Adds nothing, so the fields buffer stays empty in the written class.
     */
    private void appendFields() {
    }

    private void appendGetters(Iterator<String> iterator) {
        while (iterator.hasNext()) {
            String className = iterator.next();
            imports.append("import " + "com.pelrotia.matchmaker.widget.interfaces.I" + className + ";\n");
            proxyGetters.append("\n    public I" + className + " get" + className + "() {\n        return (I" + className + ") getProxyProvider(I" + className + ".class);\n    }\n");
        }
    }

    /**
     * Matches the eight Java primitive names; void is handled by the callers, and null or empty
     * input gives false.
     */
    private boolean isPrimitive(String typeName) {
        if (typeName == null || typeName.length() == 0) {
            return false;
        }
        // An array of primitives counts as primitive, so no import line is emitted for it.
        if (typeName.endsWith("[]")) {
            return isPrimitive(typeName.substring(0, typeName.length() - 2));
        }
        if (typeName.equals("boolean") || typeName.equals("char")) {
            return true;
        } else if (typeName.equals("int")) {
            return true;
        } else if (typeName.equals("long")) {
            return true;
        } else if (typeName.equals("float")) {
            return true;
        } else if (typeName.equals("byte")) {
            return true;
        } else if (typeName.equals("short")) {
            return true;
        } else if (typeName.equals("double")) {
            return true;
        }
        return false;
    }


    /** 生成java文件 */
    public void generate(Map<String, List<MethodInfo>> methodsMap, Filer filer) {
        // Kept in a field because writeInterface and writeInvoker both read it.
        this.filer = filer;
        Set<String> cls = methodsMap.keySet();
        for (String c : cls) {// 生成所有的interface
            resetInterfaceBuffers();
            appendMethods(methodsMap.get(c));
            writeInterface(c);
        }

        // 写invoker
        initInvokerBuffers();
        appendFields();
        appendGetters(cls.iterator());
        writeInvoker();
    }

}
