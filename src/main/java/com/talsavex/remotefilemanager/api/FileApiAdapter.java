/*
 * Builds the route table once in the constructor, from path and method strings, and pairs each
 * route with a handler made around the same FileApi object. The static add helper is shared with
 * RootControllerAdapter. The base adapter reads the table and the host through the two getters.
 */
package com.talsavex.remotefilemanager.api;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds FileApi's handlers to their paths, in the form of the adapter AndServer's processor makes
 * for a controller; AdapterRegister hands it to the server. Each path is named after the FileApi
 * call its handler makes.
 */
public final class FileApiAdapter extends MappingAdapter {
    /** A handler's constructor: (host, mapping, addition, cross origin). */
    interface HandlerFactory {
        /**
         * Matched by the handler constructors in the constructor's method references.
         */
        RequestHandler create(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin);
    }

    /**
     * One FileApi object is shared by every handler this adapter creates.
     */
    private final Object host = new FileApi();
    /**
     * LinkedHashMap keeps the routes in the order the constructor adds them.
     */
    private final Map<Mapping, RequestHandler> mappingMap = new LinkedHashMap<>();

    public FileApiAdapter() {
        // Twenty-five routes with distinct paths follow; each binds one path and one HTTP method,
        // so a GET to a POST route does not match.
        add(host, mappingMap, "/api/login", "POST", PasswordHandler::new);
        add(host, mappingMap, "/api/checkLogin", "GET", StorageRootHandler::new);
        add(host, mappingMap, "/api/listFiles", "GET", ListFilesHandler::new);
        add(host, mappingMap, "/api/listDirectoryInfo", "GET", ListFilesHandler3::new);
        add(host, mappingMap, "/api/getDeviceInfo", "GET", StatusHandler2::new);
        add(host, mappingMap, "/api/getTab", "GET", DeviceInfoHandler::new);
        add(host, mappingMap, "/api/createFolder", "POST", CreateFolderHandler::new);
        add(host, mappingMap, "/api/createDirectory", "POST", CreateFileHandler::new);
        add(host, mappingMap, "/api/deleteFolder", "POST", DeleteFileHandler::new);
        add(host, mappingMap, "/api/deleteFileSimple", "POST", CreateDirectoryHandler::new);
        add(host, mappingMap, "/api/deleteFiles", "POST", MoveFileHandler::new);
        add(host, mappingMap, "/api/renameFile", "POST", RenameFileHandler::new);
        add(host, mappingMap, "/api/openPath", "POST", PathHandler::new);
        add(host, mappingMap, "/api/unzipFile", "POST", TypedPathHandler::new);
        add(host, mappingMap, "/api/previewFile", "GET", FileContentHandler::new);
        add(host, mappingMap, "/api/streamFile", "GET", FileDownloadHandler::new);
        add(host, mappingMap, "/api/receiveFile", "POST", UploadFileHandler::new);
        add(host, mappingMap, "/api/redirectToServer", "GET", RemoteFileHandler::new);
        add(host, mappingMap, "/api/listMediaSorted", "GET", SortHandler::new);
        add(host, mappingMap, "/api/listImages", "GET", FileDataHandler::new);
        add(host, mappingMap, "/api/readClipboard", "GET", StatusHandler::new);
        add(host, mappingMap, "/api/syncClipboard", "GET", QuotaHandler::new);
        add(host, mappingMap, "/api/pushClipboard", "POST", PushTextHandler::new);
        add(host, mappingMap, "/api/pushClipboardFromBody", "POST", RequestBodyHandler::new);
        add(host, mappingMap, "/api/rotateCamera", "POST", VersionHandler::new);
    }

    /**
     * Package-private and static so other adapters can reuse it with their own host and map.
     */
    static void add(Object host, Map<Mapping, RequestHandler> map, String path, String method, HandlerFactory factory) {
        Mapping mapping = new Mapping();
        Path pathRule = new Path();
        // The path and method each hold a single rule, so a route matches one exact path and one
        // method.
        pathRule.addRule(path);
        mapping.setPath(pathRule);
        Method methodRule = new Method();
        methodRule.addRule(method);
        mapping.setMethod(methodRule);
        // Each handler gets an empty Addition and a null CrossOrigin, so no route carries extra
        // attributes or CORS settings, and a repeated key would replace the earlier handler.
        map.put(mapping, factory.create(host, mapping, new Addition(), null));
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the map the constructor filled, so lookups see every route added there.
        return mappingMap;
    }

    @Override
    protected Object getHost() {
        return host;
    }
}
