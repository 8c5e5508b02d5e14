/*
 * Loads face triangulation and landmark lookup tables from app assets on first use, caches them in
 * the object's fields, and turns per-frame landmark arrays into vertex, texture-coordinate and
 * bounding-box data. Callers pick a table set with TYPE_104, TYPE_137 or TYPE_TEETH.
 * getTriangulation and getLandmarkIndices do the lazy loading, and the builders combine a
 * triangulation's vertex index list with the live points and the stored landmark table. Two array
 * layouts appear: interleaved x,y pairs, and planar arrays with all x values before all y values,
 * and each method expects one of them. Outputs are either 0..1 texture coordinates, often with y
 * flipped as 1 - y, or -1..1 NDC made by 2v - 1.
 */
package com.talvetra.doki.beauty

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import com.core.glcore.util.FileUtil
import com.core.glcore.util.JsonUtil
import com.talvetra.doki.AppContextHolder
import com.talvetra.doki.ShaderLibrary
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.FaceTriangulationEntity
import com.talvetra.doki.media.entity.LandMarksEntity
import java.io.InputStreamReader
import kotlin.math.pow
import kotlin.math.sqrt

object FaceMeshUtil
{
    // Cached parsed triangulations, filled once by the load functions and never cleared; a null
    // means not yet loaded or the load threw.
    private var triangulation104:FaceTriangulationEntity? = null
    private var triangulation137:FaceTriangulationEntity? = null
    // Landmark lookup tables, public and settable from outside; a load only runs while the field
    // is null, so assigning one replaces what later builders read.
    var indices104:LandMarksEntity? = null
    var indices137:LandMarksEntity? = null
    var teethLandmarks:LandMarksEntity? = null
    // These are mutable vars used as when-branch values in getTriangulation and
    // getLandmarkIndices, so they are compared at run time and changing one changes which table a
    // type number selects.
    @JvmField
    var TYPE_104 = 1
    @JvmField
    var TYPE_137 = 2
    @JvmField
    var TYPE_TEETH=3
    
    var triangulationPath104 = "triangulation/face_104.json"
        private set
    var triangulationPath137 = "triangulation/face_137.json"
        private set
    // Opens the asset on every call while the cache is empty; an IOException from assets.open or a
    // parse failure propagates and leaves the field null, so the next call tries again.
    private fun loadTriangulation104() {
        if (triangulation104 == null) {
            val context: Context = AppContextHolder.getAppContext()
            val inputStream = context.assets.open(triangulationPath104)
            val reader = InputStreamReader(inputStream)
            triangulation104 = JsonUtil.getInstance().fromJson(reader, FaceTriangulationEntity::class.java)
        }
    }
    
    private fun loadTriangulation137() {
        if (triangulation137 == null) {
            val context: Context = AppContextHolder.getAppContext()
            val inputStream = context.assets.open(triangulationPath137)
            val reader = InputStreamReader(inputStream)
            triangulation137 = JsonUtil.getInstance().fromJson(reader, FaceTriangulationEntity::class.java)
        }
    }
    
    // Unlike the triangulation loaders, a null or empty asset string leaves the field null without
    // throwing, and the read is retried on the next call.
    private fun loadIndices104() {
        if (indices104 == null) {
            val json = FileUtil.readStrFromAssert(
                AppContextHolder.getAppContext(),
                "triangulation/face_resource_indices_104.json"
            )
            if (!json.isNullOrEmpty()) {
                indices104 = JsonUtil.getInstance().fromJson(json, LandMarksEntity::class.java)
            }
        }
    }
    
    private fun loadIndices137() {
        if (indices137 == null) {
            val json = FileUtil.readStrFromAssert(
                AppContextHolder.getAppContext(),
                "triangulation/face_resource_indices_137.json"
            )
            if (!json.isNullOrEmpty()) {
                indices137 = JsonUtil.getInstance().fromJson(json, LandMarksEntity::class.java)
            }
        }
    }
    private fun loadTeethLandmarks() {
        if (teethLandmarks == null) {
            
            val json = FileUtil.readStrFromAssert(
                AppContextHolder.getAppContext(),
                "triangulation/lip_face_landmarks_teeth.json"
            )
            if (!json.isNullOrEmpty()) {
                teethLandmarks = JsonUtil.getInstance().fromJson(json, LandMarksEntity::class.java)
            }
        }
    }
    
    // Treats indices as pairs of landmark numbers and returns the midpoint of each pair from
    // interleaved points, with y flipped to 1 - y. Example: indices [0,1] and points [0.2,0.4,
    // 0.6,0.8] give the midpoint (0.4,0.6), which is written as [0.4, 0.4]. A trailing odd index
    // is ignored because vertexCount rounds down.
    @JvmStatic
    fun computeTriangleCenters(indices: ShortArray, pointLandMark: FloatArray): FloatArray {
        val vertexCount = indices.size / 2
        val landmarkCount = pointLandMark.size / 2
        val centers = FloatArray(vertexCount * 2)
        for (i in 0 until vertexCount) {
            val idx0 = indices[i * 2].toInt()
            val idx1 = indices[i * 2 + 1].toInt()
            val p0 = PointF(pointLandMark[idx0 * 2], pointLandMark[idx0 * 2 + 1])
            val p1 = PointF(pointLandMark[idx1 * 2], pointLandMark[idx1 * 2 + 1])
            val center = PointF(0.5f * (p0.x + p1.x), 0.5f * (p0.y + p1.y))
            centers[i * 2] = center.x
            centers[i * 2 + 1] = 1 - center.y
        }
        return centers
    }
    
    // Reads a planar array: x of landmark k sits at k and its y at k + landmarks, where left and
    // right come from the chosen triangulation. The result is the midpoint of those two landmarks,
    // and it throws IllegalArgumentException when the points are null or empty or the
    // triangulation did not load.
    fun getCenterPoint(pointLandMark: FloatArray?,type:Int=TYPE_104): PointF {
        val triangulation = getTriangulation(type)
        if (pointLandMark == null || pointLandMark.isEmpty() || triangulation == null) throw IllegalArgumentException("104点为空")
        val pLeft = PointF()
        val landmarks = triangulation.landmarks
        pLeft.x = (pointLandMark[triangulation!!.left] + pointLandMark[triangulation!!.right]) / 2f
        pLeft.y = (pointLandMark[triangulation!!.left + landmarks] + pointLandMark[triangulation!!.right + landmarks]) / 2f

        return pLeft
    }
    
    // Fifty values, read as 25 pairs of landmark numbers, each between 76 and 95.
    @JvmField
    val indexSequence = arrayOf(
        76, 88, 77, 88, 77, 89, 78, 89, 78, 90,
        79, 91, 79, 90, 80, 91, 80, 90, 80, 92,
        81, 91, 81, 92, 82, 92, 83, 93, 83, 92,
        84, 94, 84, 93, 85, 93, 85, 94, 85, 95,
        86, 95, 86, 94, 86, 88, 87, 95, 87, 88
    )
    
    // Coordinate helpers: passX/passY return the value unchanged, toNdcX/toNdcY map 0..1 to -1..1,
    // and scaleCentered scales about 0.5. For example, with scale 2, 0.5 stays 0.5 and 1.0 becomes
    // 1.5.
    private fun passX(x: Float): Float = x
    private fun passY(y: Float): Float = y
    private fun toNdcX(x: Float): Float = x * 2 - 1
    private fun toNdcY(y: Float): Float = y * 2 - 1
    private fun scaleX(value: Float, scale: Float): Float = value * scale
    private fun scaleY(value: Float, scale: Float): Float = value * scale
    private fun scaleCenteredX(value: Float, scale: Float): Float = value * scale - (scale - 1) / 2
    private fun scaleCenteredY(value: Float, scale: Float): Float = value * scale - (scale - 1) / 2
    // Keeps the values of interleaved points whose point number (value index / 2) appears in
    // localArray, then boxes them: result[0] in NDC, result[1] unchanged. Example: selected
    // (0.25,0.5) and (0.75,0.25) give NDC (-0.5,-0.5,0.5,0). localArray.contains is a linear scan
    // for every value. A supplied outputArray needs at least two RectF.
    @JvmStatic
    fun computeBounds(
        pointlandmarks104: FloatArray,
        localArray: ShortArray,
        outputArray: Array<RectF>?
    ): Array<RectF> {
        val selectedPoints = ArrayList<Float>()
        for ((i, v) in pointlandmarks104.withIndex()) {
            if (localArray.contains((i / 2).toShort())) {
                selectedPoints.add(v)
            }
        }
        // The box is written into existing RectF objects, so a caller reusing outputArray sees its
        // instances overwritten.
        val result = outputArray ?: Array(2) { RectF() }
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxX = Float.MIN_VALUE
        var maxY = Float.MIN_VALUE
        val valuePairs = selectedPoints.size / 2
        for (i in 0 until valuePairs) {
            minX = minOf(selectedPoints[i * 2], minX)
            maxX = maxOf(selectedPoints[i * 2], maxX)
            minY = minOf(selectedPoints[i * 2 + 1], minY)
            maxY = maxOf(selectedPoints[i * 2 + 1], maxY)
        }
        result[0].set(toNdcX(minX), toNdcY(minY), toNdcX(maxX), toNdcY(maxY))
        
        // This pass starts from the first pass's extremes over the same points, so result[1] gets
        // the same box as result[0] before the NDC mapping.
        for (i in 0 until valuePairs) {
            minX = minOf(selectedPoints[i * 2], minX)
            maxX = maxOf(selectedPoints[i * 2], maxX)
            minY = minOf(selectedPoints[i * 2 + 1], minY)
            maxY = maxOf(selectedPoints[i * 2 + 1], maxY)
        }
        result[1].set(passX(minX), passY(minY), passX(maxX), passY(maxY))
        
        return result
    }
    
    // Contour weight: 1.0 at the middle contour point (9), growing towards both ends
    private fun getFeatherWeight(index: Int): Double {
        if (index == 9) return 1.0
        val i = if (index >= 9) 18 - index else index
        return 1.0 + (1.0 - i / 8.0) * 0.12
    }
    
    // Pushes the face contour points away from the center of contour points 0 and 18
    fun expandFaceContour(pointLandMark: FloatArray?, outputArray: FloatArray?): FloatArray? {
        if (pointLandMark != null && pointLandMark.isNotEmpty() && triangulation104 != null) {
            val left = triangulation104!!.left
            val right = triangulation104!!.right
            val landmarks = triangulation104!!.landmarks
            val first = PointF(pointLandMark[0], pointLandMark[104])
            val last = PointF(pointLandMark[18], pointLandMark[122])
            val center = PointF((first.x + last.x) / 2f, (first.y + last.y) / 2f)
            val result = outputArray ?: FloatArray(pointLandMark.size)
            for ((index, value) in pointLandMark.withIndex()) {
                var point = value
                // Indices from left to right are x values of the contour range, and the same range
                // shifted by landmarks holds their y values; every other value is copied as is.
                if (left > index || right < index) {
                    if (index <= right + landmarks && index >= left + landmarks) {
                        // Each value becomes center + weight * (value - center), so a weight above
                        // 1 moves it outward. For example, center.x 0.5, x 0.3 and weight 1.12
                        // give 0.276. The weight uses the absolute index, not index - left.
                        val weight = getFeatherWeight(index - landmarks)
                        point = ((1 - weight) * center.y + weight * point).toFloat()
                    }
                } else {
                    val weight = getFeatherWeight(index)
                    point = ((1 - weight) * center.x + weight * point).toFloat()
                }
                result[index] = point
            }
            return result
        }
        return pointLandMark
    }
    
    // For each entry of the triangulation's vertex index list, this writes the landmark's
    // interleaved u,v as texture coordinates (result[1]), 2u - 1 and 2v - 1 as NDC with no y flip
    // (result[0]), and the stored table's x,y for the same landmark (result[2]). It returns an
    // empty array when either table fails to load. A supplied outputArray needs three arrays of at
    // least twice the index count.
    @JvmStatic
    fun buildTriangleTransforms(
        pointlandmarks104: FloatArray,
        type: Int,
        outputArray: Array<FloatArray>?
    ): Array<FloatArray> {
        val triangulation = getTriangulation(type)
        // For TYPE_TEETH this pairs the 137 triangulation with the teeth landmark table, so both
        // must share landmark numbering.
        val landmarkData = getLandmarkIndices(type)
        if (triangulation == null || landmarkData == null) return arrayOf()
        val result = outputArray ?: Array(3) { FloatArray(triangulation.indexes!!.size * 2) }
        val ndcCoords = result[0]
        val texCoords = result[1]
        val extraParams = result[2]
        for ((vertexIndex, idx) in triangulation.indexes!!.withIndex()) {
            val u = pointlandmarks104[triangulation.indexes!![vertexIndex] * 2]
            val v = pointlandmarks104[triangulation.indexes!![vertexIndex] * 2 + 1]
            val landmarkIndex = triangulation.indexes!![vertexIndex]
            texCoords[vertexIndex * 2] = u
            texCoords[vertexIndex * 2 + 1] = v
            ndcCoords[vertexIndex * 2] = u * 2f - 1f
            ndcCoords[vertexIndex * 2 + 1] = v * 2f - 1f
            extraParams[vertexIndex * 2] = landmarkData.landmarks!![landmarkIndex * 2]
            extraParams[vertexIndex * 2 + 1] = landmarkData.landmarks!![landmarkIndex * 2 + 1]
        }
        return result
    }
    // TYPE_137, TYPE_TEETH and any unknown type all resolve to the 137 triangulation; only
    // TYPE_104 gets the 104 one.
    @JvmStatic
    fun getTriangulation( type:Int):FaceTriangulationEntity?
    {
        var triangulation: FaceTriangulationEntity? = null
        when (type) {
            TYPE_104 -> {
                loadTriangulation104()
                triangulation = triangulation104
            }
            TYPE_137,TYPE_TEETH -> {
                loadTriangulation137()
                triangulation = triangulation137
            }
          
            else -> {
                loadTriangulation137()
                triangulation = triangulation137
            }
        }

        return triangulation
    }
    // Reads the index list as consecutive triples, where entry n belongs to triangle n / 3. It
    // keeps the triangles listed in targetArray, or all others when invertMask is set, and emits
    // three vertices per kept triangle in the same three arrays as buildTriangleTransforms. Here
    // NDC y is negated and texture v is 1 - v.
    fun buildMaskedTriangles(
        pointlandmarks: FloatArray,
        targetArray: ShortArray,
        invertMask:Boolean,
        
        type: Int=TYPE_104,
        outputArray: Array<FloatArray>?
    ):Array<FloatArray>
    {
        val triangulation = getTriangulation(type)
        val landmarkData = getLandmarkIndices(type)
        // Only the landmark table is checked; a triangulation that fails to load throws at the !!
        // below.
        if (landmarkData == null) return arrayOf()
        // Sizing assumes each triangle number in targetArray is distinct and in range. Example:
        // targetArray [2] keeps index entries 6 to 8, so each array has 3 * 2 = 6 floats. A
        // duplicate leaves trailing zeros in normal mode and makes the arrays too short when
        // invertMask is set.
        val result = outputArray ?: Array(3) { FloatArray(if (invertMask) (triangulation!!.indexes!!.size - targetArray.size * 3) * 2  else targetArray.size * 3*2) }
        val ndcCoords = result[0]
        val texCoords = result[1]
        val extraParams = result[2]
        var maskedVertexIndex = 0
        var validTriangleIndex=0
        for (vertexIndex in triangulation!!.indexes!!)
        {
            val shouldInclude = if (invertMask) {
                !targetArray.contains((validTriangleIndex / 3).toShort())
            } else {
                targetArray.contains((validTriangleIndex / 3).toShort())
            }
            if (shouldInclude) {
                val landmarkIndex = vertexIndex
                val u = pointlandmarks[landmarkIndex * 2]
                val v = pointlandmarks[landmarkIndex * 2 + 1]
                ndcCoords[maskedVertexIndex * 2] = u * 2f - 1f
                ndcCoords[maskedVertexIndex * 2 + 1] = -(v * 2f - 1f)
                texCoords[maskedVertexIndex * 2] = u
                texCoords[maskedVertexIndex * 2 + 1] = 1f - v
                extraParams[maskedVertexIndex * 2] = landmarkData.landmarks!![landmarkIndex * 2]
                extraParams[maskedVertexIndex * 2 + 1] = landmarkData.landmarks!![landmarkIndex * 2 + 1]
                maskedVertexIndex++
            }
          
            validTriangleIndex++
            
        }
        
        return result

    }
    
    fun buildFaceMatrices(
        data: FaceParameter?,
        textureWidth: Float,
        textureHeight: Float
    ): Array<FloatArray> {

        // Returns an empty array when data or its 137-point array is null, or when the 137
        // landmark table cannot be loaded.
        val point137 = data?.pointLandMark137 ?: return arrayOf()
        val triangulation = getLandmarkIndices(TYPE_137)
        if (triangulation==null)return arrayOf()
        val landmarks = triangulation!!.landmarks
        if (landmarks==null)return arrayOf()

        val scaleFactor = 1.2f
        val vertexCount = 22
        val ndcCoords = FloatArray(vertexCount * 2)
        val texCoords = FloatArray(vertexCount * 2)
        val extraParams = FloatArray(vertexCount * 2)
        for (i in 0 until vertexCount) {
            val centerX = point137[166]
            val centerY = point137[167]
            ndcCoords[i] = ShaderLibrary.scale(centerX, point137[2 * i], scaleFactor) * 2f - 1f
            ndcCoords[i + vertexCount] = ShaderLibrary.scale(centerY, point137[2 * i + 1], scaleFactor) * 2f - 1f
            texCoords[i] = ShaderLibrary.scale(centerX, point137[2 * i], scaleFactor)
            texCoords[i + vertexCount] = 1 - ShaderLibrary.scale(centerY, point137[2 * i + 1], scaleFactor)
            val centerNx=landmarks[166]
            val centerNy=landmarks[167]
            extraParams[i] = ShaderLibrary.scale(centerNx, landmarks[2 * i], scaleFactor)
            extraParams[i + vertexCount] = ShaderLibrary.scale(centerNy, landmarks[2 * i + 1], scaleFactor)
        }
        return arrayOf()
    }
    // Each inner array is interleaved x,y. The extremes start at 1 and -1, so the box always
    // contains that starting range for points outside it. Corners are written in the order
    // (minX,minY), (minX,maxY), (maxX,minY), (maxX,maxY), with y flipped as 1 - y for texture and
    // negated for NDC. Example: minX 0.2 and minY 0.3 give texture (0.2,0.7) and NDC (-0.6,0.4).
    fun computeNormalizedBounds(pointlandmarks104s: Array<FloatArray>): Array<FloatArray> {
        val outputBuffers = Array(2) { FloatArray(8) }
        val ndcX = FloatArray(8)
        val textureCoords = FloatArray(8)
        val vertexCount = pointlandmarks104s.size / 2
        // An empty outer array throws IllegalArgumentException; empty inner arrays are simply
        // skipped.
        if (pointlandmarks104s.isEmpty()) throw IllegalArgumentException("104点为空")
        var minX = 1f
        var minY = 1f
        var maxX = -1f
        var maxY = -1f
        for (i in 0 until pointlandmarks104s.size) {
            val vertexCount = pointlandmarks104s[i].size / 2
            for (j in 0 until vertexCount) {
                minX = minOf(minX, pointlandmarks104s[i][j * 2])
                minY = minOf(minY, pointlandmarks104s[i][j * 2 + 1])
                maxX = maxOf(maxX, pointlandmarks104s[i][j * 2])
                maxY = maxOf(maxY, pointlandmarks104s[i][j * 2 + 1])
            }
            
            
        }
        textureCoords[0] = minX
        textureCoords[1] = 1f - minY
        textureCoords[2] = minX
        textureCoords[3] = 1f - maxY
        textureCoords[4] = maxX
        textureCoords[5] = 1f - minY
        textureCoords[6] = maxX
        textureCoords[7] = 1f - maxY
        ndcX[0] = 2f * minX - 1f
        ndcX[1] = -(2f * minY - 1f)
        ndcX[2] = 2f * minX - 1f
        ndcX[3] = -(2f * maxY - 1f)
        ndcX[4] = 2f * maxX - 1f
        ndcX[5] = -(2f * minY - 1f)
        ndcX[6] = 2f * maxX - 1f
        ndcX[7] = -(2f * maxY - 1f)
        outputBuffers[0] = ndcX
        outputBuffers[1] = textureCoords
        return outputBuffers
    }
    
    // Same corner order and flips as computeNormalizedBounds, but the inputs are planar pixel
    // arrays, divided by width and height at the end. Example: width 720 and minX 180 give texture
    // x 0.25 and NDC x -0.5.
    fun computeNormalizedBoundsScaled(
        landmarks104: Array<FloatArray>,
        width: Int,
        height: Int
    ): Array<FloatArray> {
        val outputBuffers = Array(2) { FloatArray(8) }
        val ndcX = FloatArray(8)
        val textureCoords = FloatArray(8)
        if (landmarks104.isEmpty()) throw IllegalArgumentException("104点为空")
        // The y offset comes from the first array's point count, so every array must have as many
        // points as the first one. A zero width or height makes the float divisions produce
        // infinite or NaN corners.
        val vertexCount = landmarks104[0].size / 2
        var minX = width.toFloat()
        var minY = height.toFloat()
        var maxX = -1f
        var maxY = -1f
        for (i in 0 until landmarks104.size) {
            val pointCount = landmarks104[i].size / 2
            for (j in 0 until pointCount) {
                minX = minOf(minX, landmarks104[i][j])
                minY = minOf(minY, landmarks104[i][j + vertexCount])
                maxX = maxOf(maxX, landmarks104[i][j])
                maxY = maxOf(maxY, landmarks104[i][j + vertexCount])
            }


        }
        textureCoords[0] = (minX / width)
        textureCoords[1] = 1f - (minY / height)
        textureCoords[2] = (minX / width)
        textureCoords[3] = 1f - (maxY / height)
        textureCoords[4] = (maxX / width)
        textureCoords[5] = 1f - (minY / height)
        textureCoords[6] = (maxX / width)
        textureCoords[7] = 1f - (maxY / height)
        ndcX[0] = 2f * (minX / width) - 1f
        ndcX[1] = -(2f * (minY / height) - 1f)
        ndcX[2] = 2f * (minX / width) - 1f
        ndcX[3] = -(2f * (maxY / height) - 1f)
        ndcX[4] = 2f * (maxX / width) - 1f
        ndcX[5] = -(2f * (minY / height) - 1f)
        ndcX[6] = 2f * (maxX / width) - 1f
        ndcX[7] = -(2f * (maxY / height) - 1f)
        outputBuffers[0] = ndcX
        outputBuffers[1] = textureCoords
        return outputBuffers
    }
    
    
    // Euclidean distance between the left and right landmarks of a planar array, multiplied by
    // scale. Example: (0.3,0.4) and (0.7,0.4) with scale 2 give 0.8. It throws
    // IllegalArgumentException on an empty array or a null entity.
    fun computeEyeDistance(
        landmarks104: FloatArray,
        triangulationEntity: FaceTriangulationEntity?,
        scale: Float
    ): Float {
        if (landmarks104.isEmpty() || triangulationEntity == null) throw IllegalArgumentException(
            "104点为空"
        )
        val leftX: Float = landmarks104[triangulationEntity.left]
        val leftY: Float =
            landmarks104[triangulationEntity.left + triangulationEntity.landmarks]
        val rightX: Float = landmarks104[triangulationEntity.right]
        val rightY: Float =
            landmarks104[triangulationEntity.right + triangulationEntity.landmarks]
        return (sqrt(
            (leftX - rightX).toDouble().pow(2.0) + (leftY - rightY).toDouble()
                .pow(2.0)
        ) * scale).toFloat()
    }
    // Converts planar pixel landmarks into interleaved 0..1 pairs with y flipped. Example: with a
    // 720 x 1280 texture, x 360 and y 320 become (0.5, 0.75). A supplied outputArray must be at
    // least landmarks.size long.
    @JvmStatic
    fun normalizeLandmarks(landmarks: FloatArray, textureWidth: Int,textureHeight: Int,outputArray: FloatArray?): FloatArray {
        val result = outputArray ?:FloatArray(landmarks.size)
        val length =landmarks.size/2
        for (index in 0 until length)
        {
            result[index * 2] = landmarks[index] / textureWidth
            result[index * 2 + 1] = 1.0f - (landmarks[index + length] / textureHeight)
        }
        return result
    }
    // Same planar-to-interleaved conversion, but into NDC with y negated. Example: with a 720 x
    // 1280 texture, x 360 and y 320 become (0.0, 0.5).
    fun normalizeLandmarksToNdc(landmarks: FloatArray, textureWidth: Int, textureHeight: Int, outputArray: FloatArray?): FloatArray {
        val result = outputArray ?: FloatArray(landmarks.size)
        val length = landmarks.size / 2
        for (index in 0 until length)
        {
            val x = landmarks[index] / textureWidth
            result[index * 2] = x * 2f - 1f
            result[index * 2 + 1] = -(landmarks[index + length] / textureHeight * 2f - 1f)
        }
        return result
    }
    // The names the filters call these by.
    fun normalizeToNdc(landmarks: FloatArray, textureWidth: Int, textureHeight: Int, outputArray: FloatArray?): FloatArray =
        normalizeLandmarksToNdc(landmarks, textureWidth, textureHeight, outputArray)

    // Shares expandFaceContour's rule that the 104 triangulation must already be loaded, or the
    // input comes back unchanged.
    fun smoothContour(pointLandMark: FloatArray?, outputArray: FloatArray?): FloatArray? = expandFaceContour(pointLandMark, outputArray)

    // Uses filterTriangleIndices' default type, so the triangle numbers refer to the 137
    // triangulation.
    fun buildLipTriangles(target: ShortArray, invertMask: Boolean): ShortArray = filterTriangleIndices(target, invertMask)

    /** The landmark index lookups, as a nested name some filters use. */
    object LandmarkLoader {
        fun getLandmarkIndices(type: Int): LandMarksEntity? = FaceMeshUtil.getLandmarkIndices(type)
    }

    // An unknown type falls back to the 104 table here, while getTriangulation falls back to the
    // 137 triangulation, so the two lookups disagree for types other than the three constants.
    fun getLandmarkIndices(type:Int):LandMarksEntity?
    {
        var entity:LandMarksEntity? = null
        when (type) {
            TYPE_104 -> {
                loadIndices104()

               entity=indices104
            }
            TYPE_137 -> {
                loadIndices137()

                entity=indices137
            }
            TYPE_TEETH->{
                loadTeethLandmarks()
                entity=teethLandmarks
            }
            else -> {
                loadIndices104()

                entity=indices104
            }
        }
        return entity
    }

    // Applies the same triple-based triangle selection as buildMaskedTriangles, but copies the
    // landmark numbers themselves, giving an index list for only the kept triangles. Example:
    // target [1] returns index entries 3 to 5. The same distinct-and-in-range rule holds for
    // target, and a triangulation that fails to load throws at the !!.
    fun filterTriangleIndices(target: ShortArray,invertMask:Boolean, type:Int = TYPE_137): ShortArray
    {
        val triangulation = getTriangulation(type)
      
        val filteredIndices = ShortArray(if (invertMask) (triangulation!!.indexes!!.size - target.size * 3) else target.size * 3)
        var validTriangleIndex = 0
        var filteredIndex = 0
        for (triangleIndex in triangulation!!.indexes!!) {
            val shouldInclude = if (invertMask) {
                !target.contains((validTriangleIndex / 3).toShort())
            } else {
                target.contains((validTriangleIndex / 3).toShort())
            }
            if (shouldInclude) {
                filteredIndices[filteredIndex] = triangleIndex
                filteredIndex++
            }
            validTriangleIndex++
        }
        return filteredIndices
    }
}
